package app.video.model;

import java.io.Serializable;

/**
 * One video status as the server lists it. Every field defaults to "", so an item built from a
 * partial answer can still be shown.
 */
public class VideoItem implements Serializable {
    public String id = "";
    public String name = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public String tag = "";
    public String downloads = "";
    public String views = "";
    public String shares = "";
    public String status = "";
    public String dateTime = "";
    public String userId = "";
    public String userName = "";
    public String userImage = "";
}
