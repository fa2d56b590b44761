package editing;

/** Text and colour of a TextSticker. */
public class TextStyle {
    public String text;
    public int textColor;

    public TextStyle(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
}
