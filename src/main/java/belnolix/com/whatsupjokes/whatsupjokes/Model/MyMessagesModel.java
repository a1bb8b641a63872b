package belnolix.com.whatsupjokes.whatsupjokes.Model;

/**
 * A story kept in the user's own messages (MyMessagesPref). It is a CategoryModel, so
 * MyMessagesPref.RemoveRow finds it by the story's id.
 */
public class MyMessagesModel extends CategoryModel {
}
