package us.zoom.zmsg.view.mm.sticker;

/** The meeting chat's tip bubble; it points up or down at its anchor. */
public class PMCStickerView {
    public enum StickerDirection {
        UP,
        DOWN
    }
}
