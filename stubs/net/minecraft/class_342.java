// Stand-in for the game's TextFieldWidget.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /**
     * Unlike the game's field, lowering the maximum here leaves longer text as it is, and only the
     * next setText cuts it: "abcdef" stays after a limit of 3.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public String method_1882() {
        return text;
    }

    /**
     * The game's setText first checks the text predicate, then moves the cursor and calls the
     * change listener; this stub only stores the cut text.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** Typed characters go in at the end, up to the maximum length. */
    public void type(String typed) {
        // The game's field inserts typed text at the cursor and can replace a selection, while
        // this stub always appends.
        method_1852(text + typed);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_27535(class_310.method_1551().field_1772, class_2561.method_43470(text), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
