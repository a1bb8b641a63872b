/*
 * Binds no Card, unlike cardslib's view with setCard.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * Stand-in for cardslib's card view, which no registry serves: a plain support-library CardView
 * that holds a story row.
 */
public class CardViewNative extends CardView {

    public CardViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
