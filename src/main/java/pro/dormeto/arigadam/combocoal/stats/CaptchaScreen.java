/*
 * Asks the server's captcha question and trades the typed answer for a stats token, moving from
 * loading to ready, then submitting, then solved or failed. load and submit start requests whose
 * callbacks may run on the stats worker thread and only write the volatile fields. drawPanel and
 * method_25393 read those fields, enabling submit only when ready and returning to the parent once
 * solved. A wrong answer clears the field and fetches a fresh question.
 */
package pro.dormeto.arigadam.combocoal.stats;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import pro.dormeto.arigadam.combocoal.hud.MobileUI;

/** Shows the server's captcha question and exchanges the answer for a stats token. */
public class CaptchaScreen extends class_437 {
	private enum State {
		LOADING, READY, SUBMITTING, SOLVED, FAILED
	}

	private final class_437 parent;

	/**
	 * Written by request callbacks and read while drawing and polling, hence volatile.
	 */
	private volatile State state = State.LOADING;
	private volatile StatsApi.Captcha captcha;
	private volatile boolean wrongAnswer;
	private class_342 answerField;
	private class_4185 submitButton;

	public CaptchaScreen(class_437 parent) {
		super(class_2561.method_43471("combocoal.captcha.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		method_37060(this::drawPanel);

		this.answerField = method_37063(new class_342(this.field_22793,
			this.field_22789 / 2 - 40, this.field_22790 / 2 + 4, 80, 20,
			class_2561.method_43471("combocoal.captcha.answer")));
		this.answerField.method_1880(6);

		this.submitButton = method_37063(
			class_4185.method_46430(class_2561.method_43471("combocoal.captcha.submit"), button -> submit())
				.method_46434(this.field_22789 / 2 - 50, this.field_22790 / 2 + 30, 100, 20)
				.method_46431());

		method_37063(
			class_4185.method_46430(class_5244.field_24335, button -> method_25419())
				.method_46434(this.field_22789 / 2 - 50, this.field_22790 / 2 + 54, 100, 20)
				.method_46431());

		method_48265(this.answerField);
		// When init runs again on the same screen, a captcha already held is reused rather than
		// refetched. With stats off, no request is made and only the failure text shows.
		if (this.captcha == null && StatsApi.enabled()) {
			load();
		} else if (!StatsApi.enabled()) {
			this.state = State.FAILED;
		}
	}

	private void load() {
		this.state = State.LOADING;
		StatsApi.fetchCaptcha().whenComplete((result, error) -> {
			// On error, result is null, so captcha is cleared; FAILED keeps drawPanel from calling
			// question() on it.
			this.captcha = result;
			this.state = error == null ? State.READY : State.FAILED;
		});
	}

	private void submit() {
		StatsApi.Captcha current = this.captcha;
		// A second click while SUBMITTING, or a blank answer, sends nothing.
		if (this.state != State.READY || current == null || this.answerField.method_1882().isBlank()) {
			return;
		}
		this.state = State.SUBMITTING;
		StatsApi.submitCaptcha(current, this.answerField.method_1882()).whenComplete((ignored, error) -> {
			if (error == null) {
				this.state = State.SOLVED;
			} else {
				this.wrongAnswer = true;
				// The widget is changed through the client's executor, so it happens on the client
				// thread rather than the callback's thread.
				this.field_22787.execute(() -> this.answerField.method_1852(""));
				// wrongAnswer is never reset, so each later question is shown with the
				// wrong-answer text in red.
				load();
			}
		});
	}

	@Override
	public void method_25393() {
		// Re-evaluated on every call, so the button is disabled while loading, while submitting,
		// and after a failure.
		this.submitButton.field_22763 = this.state == State.READY;
		if (this.state == State.SOLVED) {
			method_25419();
		}
	}

	private void drawPanel(class_332 ctx, int mouseX, int mouseY, float delta) {
		int panelWidth = 240;
		int x = (this.field_22789 - panelWidth) / 2;
		int y = this.field_22790 / 2 - 60;
		MobileUI.panel(ctx, x, y, panelWidth, 140);

		MobileUI.scaledText(ctx, this.field_22785, this.field_22789 / 2f, y + 14, 1.4f, 0xFFFFD700, 0.5f);

		class_2561 text = switch (this.state) {
			case LOADING, SUBMITTING -> class_2561.method_43471("combocoal.captcha.loading");
			case READY -> this.wrongAnswer
				? class_2561.method_43469("combocoal.captcha.wrong", this.captcha.question())
				: class_2561.method_43469("combocoal.captcha.question", this.captcha.question());
			case SOLVED -> class_2561.method_43471("combocoal.captcha.solved");
			case FAILED -> class_2561.method_43471("combocoal.captcha.failed");
		};
		MobileUI.scaledText(ctx, text, this.field_22789 / 2f, y + 40, 1.2f,
			this.state == State.FAILED || this.wrongAnswer ? 0xFFFF5555 : 0xFFFFFFFF, 0.5f);
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}
}
