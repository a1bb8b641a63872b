package belnolix.com.whatsupjokes.whatsupjokes.Model;

/**
 * A story language from the server. Two languages are equal when their id and name are.
 */
public class Language {

    String language, language_id;
    boolean ischecked;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && java.util.Objects.equals(language_id, ((Language) o).language_id)
                && java.util.Objects.equals(language, ((Language) o).language);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(language_id, language);
    }
}
