package app.mymusic;

import app.items.AudioListItem;

public abstract class ViewState {

    public static final class ImageState extends ViewState {
        public AudioListItem image;

        public ImageState() {
            this.image = null;
        }
    }

    public static final class TextState extends ViewState {
        public AudioListItem image;
        public String text;

        public TextState() {
            this.image = null;
            // Text starts empty rather than null, while the image starts null in both states.
            this.text = "";
        }
    }
}
