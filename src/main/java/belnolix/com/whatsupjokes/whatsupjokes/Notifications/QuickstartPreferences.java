/*
 * Constant string keys for notification registration: a completion signal, a token-sent flag and
 * an id.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Notifications;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static String REGISTRATION_ID = "registrationid";

}
