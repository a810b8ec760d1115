package app.video.model;

/** One tab of the main screen: its id (the ori_type it lists), its label and its icon. */
public class TabItem {
    public String id = "";
    public String txt = "";
    public int drawable;
}
