package app.mymusic;

import app.items.AudioListItem;

public abstract class ViewState {

    public static final class ImageState extends ViewState {
        public AudioListItem item;

        public ImageState() {
            this.item = null;
        }
    }

    public static final class TextState extends ViewState {
        public AudioListItem item;
        public String type;

        public TextState() {
            this.item = null;
            // The type starts empty rather than null, while the item starts null in both states.
            this.type = "";
        }
    }
}
