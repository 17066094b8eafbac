/*
 * Shows a centred quest dialog that is repainted every frame by a drawable registered in init. The
 * dialog holds the title, the goal, a progress bar fed by Quest.progress(), and one of three
 * bottom lines: a pulsing claim button, a claimed notice or the reward text. The claim button is
 * painted rather than added as a widget, so method_25402 hit-tests clicks against its fixed
 * rectangle and calls Quest.claim() only while Quest.canClaim() holds. A separate button below the
 * panel closes the screen. Every position is recomputed from the current screen size, so a resize
 * needs no stored layout.
 */
package pro.dormeto.arigadam.combocoal.hud;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import pro.dormeto.arigadam.combocoal.progress.Quest;

/** The quest dialog: a hand-painted panel with a progress bar and, once the goal is
 * met, a pulsing "claim" button. */
public class QuestScreen extends class_437 {
    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 120;
    private static final int CLAIM_WIDTH = 100;
    private static final int CLAIM_HEIGHT = 22;

    public QuestScreen() {
        super(class_2561.method_43471("combocoal.quest.title"));
    }

    private int left() {
        // Centres the panel horizontally: a width of 480 gives (480 - 220) / 2 = 130.
        return (this.field_22789 - PANEL_WIDTH) / 2;
    }

    private int top() {
        return (this.field_22790 - PANEL_HEIGHT) / 2;
    }

    private int claimX() {
        // The claim area is 100 wide, so an offset of 60 leaves 60 on each side of the 220-wide
        // panel.
        return left() + 60;
    }

    private int claimY() {
        return top() + 80;
    }

    @Override
    protected void method_25426() {
        // Added before the close button, so the panel is painted first and the button sits on top
        // of it.
        this.method_37060(this::drawPanel);
        // An 80-pixel button centred horizontally, 8 pixels below the panel, that closes the
        // screen.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 40, top() + PANEL_HEIGHT + 8, 80, 20)
                .method_46431());
    }

    private void drawPanel(class_332 ctx, int mouseX, int mouseY, float delta) {
        int x = left();
        int y = top();
        MobileUI.panel(ctx, x, y, PANEL_WIDTH, PANEL_HEIGHT);

        MobileUI.scaledText(ctx, this.field_22785, x + PANEL_WIDTH / 2f, y + 12, 1.4f, 0xFFFFD700, 0.5f);
        MobileUI.scaledText(ctx,
                class_2561.method_43469("combocoal.quest.goal", Quest.TARGET),
                x + PANEL_WIDTH / 2f, y + 32, 1.0f, 0xFFFFFFFF, 0.5f);

        // Progress bar.
        int progress = Quest.progress();
        // The float cast avoids integer division: a progress of 7 against a target of 20 gives a
        // fill of 0.35.
        MobileUI.bar(ctx, x + 20, y + 44, PANEL_WIDTH - 40, 10, progress / (float) Quest.TARGET,
                0xFF55FF55);
        MobileUI.scaledText(ctx,
                class_2561.method_43469("combocoal.quest.progress", progress, Quest.TARGET),
                x + PANEL_WIDTH / 2f, y + 64, 0.9f, 0xFFAAAAAA, 0.5f);

        // Claim button (or state line).
        if (Quest.canClaim()) {
            // Scales between 0.92 and 1.08, with one full pulse about every 942 ms (2π × 150).
            float pulse = 1f + 0.08f * (float) Math.sin(System.currentTimeMillis() / 150.0);
            int w = Math.round(CLAIM_WIDTH * pulse);
            int h = Math.round(CLAIM_HEIGHT * pulse);
            // Keeps the scaled button centred on the fixed slot: at a pulse of 1.08, w is 108 and
            // bx is claimX() - 4.
            int bx = claimX() + (CLAIM_WIDTH - w) / 2;
            int by = claimY() + (CLAIM_HEIGHT - h) / 2;
            // Hover is tested against the unscaled rectangle, so the highlight matches the area
            // that accepts clicks.
            int fill = isOverClaim(mouseX, mouseY) ? 0xFFFFC107 : 0xFFE0A000;
            MobileUI.panel(ctx, bx, by, w, h, fill);
            MobileUI.scaledText(ctx, class_2561.method_43471("combocoal.quest.claim"),
                    bx + w / 2f, by + h / 2f, 1.2f, 0xFFFFFFFF, 0.5f);
        } else if (Quest.isClaimed()) {
            MobileUI.scaledText(ctx, class_2561.method_43471("combocoal.quest.claimed"),
                    x + PANEL_WIDTH / 2f, claimY() + 11f, 1.1f, 0xFF55FF55, 0.5f);
        } else {
            MobileUI.scaledText(ctx,
                    class_2561.method_43469("combocoal.quest.reward", Quest.REWARD_COINS, Quest.REWARD_XP),
                    x + PANEL_WIDTH / 2f, claimY() + 11f, 0.9f, 0xFFFFD700, 0.5f);
        }
    }

    private boolean isOverClaim(double mx, double my) {
        // Bounds are inclusive on every edge.
        return mx >= claimX() && mx <= claimX() + CLAIM_WIDTH
                && my >= claimY() && my <= claimY() + CLAIM_HEIGHT;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only a left click (button 0) on a claimable quest is consumed here. Returning true stops
        // the click from going any further.
        if (button == 0 && Quest.canClaim() && isOverClaim(mouseX, mouseY)) {
            Quest.claim();
            return true;
        }
        // Any other click goes to the base screen, which is how the close button still receives
        // its clicks.
        return super.method_25402(mouseX, mouseY, button);
    }
}
