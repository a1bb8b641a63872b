package belnolix.com.whatsupjokes.whatsupjokes.Model;

/**
 * One category or sub-category row of the home and sub-category lists.
 */
public class Model {

    String sub_cat_id, category, imageurl, cid, messagecount;

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMessagecount() {
        return messagecount;
    }

    public void setMessagecount(String messagecount) {
        this.messagecount = messagecount;
    }
}
