/*
 * Records the player's yes or no on sending stats: either button, or closing the screen
 * unanswered, saves statsOptIn and marks the consent as shown. The text lists what is shared and,
 * through StatsApi.endpoint, either the configured https address or a no-endpoint notice. Yes
 * moves on to a CaptchaScreen with the same parent, so the captcha returns there; no goes straight
 * back to the parent.
 */
package pro.dormeto.arigadam.combocoal.stats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;
import pro.dormeto.arigadam.combocoal.hud.MobileUI;

/** The consent dialog — asks the player whether their stats may be sent to the configured
 *  server, and records the answer. */
public class ConsentScreen extends class_437 {
	private final class_437 parent;
	/**
	 * Guards the close override, so closing after a button was pressed does not overwrite the
	 * answer with false.
	 */
	private boolean answered;

	public ConsentScreen(class_437 parent) {
		super(class_2561.method_43471("combocoal.stats.consent.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		method_37060(this::drawText);

		// Buttons sit 52 px above the bottom, each 150 wide, starting 154 px left and 4 px right
		// of centre, with an 8 px gap. At width 400 they span 46–196 and 204–354.
		int y = this.field_22790 - 52;
		method_37063(
			class_4185.method_46430(class_2561.method_43471("combocoal.stats.consent.yes"), button -> answer(true))
				.method_46434(this.field_22789 / 2 - 154, y, 150, 20)
				.method_46431());
		method_37063(
			class_4185.method_46430(class_2561.method_43471("combocoal.stats.consent.no"), button -> answer(false))
				.method_46434(this.field_22789 / 2 + 4, y, 150, 20)
				.method_46431());
	}

	private void drawText(class_332 ctx, int mouseX, int mouseY, float delta) {
		// Text column is 320 px, or on narrow screens the width minus 20 px margins each side;
		// width 300 gives 260 px starting at x 20.
		int maxWidth = Math.min(this.field_22789 - 40, 320);
		int x = (this.field_22789 - maxWidth) / 2;
		MobileUI.scaledText(ctx, this.field_22785, this.field_22789 / 2f, 24, 1.4f, 0xFFFFD700, 0.5f);

		String endpoint = StatsApi.endpoint();
		List<class_2561> paragraphs = new ArrayList<>();
		paragraphs.add(class_2561.method_43471("combocoal.stats.consent.intro"));
		paragraphs.add(class_2561.method_43471("combocoal.stats.consent.data"));
		paragraphs.add(class_2561.method_43471("combocoal.stats.consent.captcha"));
		paragraphs.add(class_2561.method_43471("combocoal.stats.consent.never"));
		paragraphs.add(endpoint == null
			? class_2561.method_43471("combocoal.stats.consent.no_endpoint")
			: class_2561.method_43469("combocoal.stats.consent.endpoint", endpoint));
		paragraphs.add(class_2561.method_43471("combocoal.stats.consent.change"));

		int y = 44;
		// Starting at y 44, each wrapped line takes 10 px and each paragraph is followed by a
		// further 6 px.
		for (class_2561 paragraph : paragraphs) {
			for (class_5481 line : this.field_22793.method_1728(paragraph, maxWidth)) {
				ctx.method_35720(this.field_22793, line, x, y, 0xFFFFFFFF);
				y += 10;
			}
			y += 6;
		}
	}

	private void answer(boolean optIn) {
		ComboCoalConfig config = ComboCoalConfig.get();
		config.statsOptIn = optIn;
		config.statsConsentShown = true;
		ComboCoalConfig.save();
		this.answered = true;
		// Going through the captcha is the gate to a usable token; otherwise back to where we came from.
		this.field_22787.method_1507(optIn ? new CaptchaScreen(this.parent) : this.parent);
	}

	@Override
	public void method_25419() {
		// Closing without answering counts as declining.
		if (!this.answered) {
			answer(false);
		}
	}
}
