/*
 * Lists the servers returned by StatsClient.fetchHelpServers, showing each one's address, helper
 * count and combo with a join button per row. The fetch starts in init only while no list is held
 * and stats are enabled; its callback just stores the list or sets the failure flag. method_25393
 * polls for the list and adds the join buttons once, outside the callback. drawPanel chooses
 * between the disabled, error, loading or empty message and the rows, reading the same fields.
 */
package pro.dormeto.arigadam.combocoal.stats;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5481;
import net.minecraft.class_639;
import net.minecraft.class_642;

import pro.dormeto.arigadam.combocoal.hud.MobileUI;

/** Servers listed by the stats service, each with a button to join it. */
public class HelpServersScreen extends class_437 {
	/**
	 * Shared by the row text and the join buttons so they line up: row i sits at rowTop() + 24·i,
	 * so the third row is 48 px below the first.
	 */
	private static final int ROW_HEIGHT = 24;

	private final class_437 parent;

	private volatile List<StatsClient.HelpServer> servers;
	private volatile boolean failed;
	private boolean rowsBuilt;

	public HelpServersScreen(class_437 parent) {
		super(class_2561.method_43471("combocoal.help.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Reset so that, whenever init runs, the next poll adds the join buttons again at
		// positions for the current width and height.
		this.rowsBuilt = false;
		method_37060(this::drawPanel);

		method_37063(
			class_4185.method_46430(class_5244.field_24334, button -> method_25419())
				.method_46434(this.field_22789 / 2 - 50, this.field_22790 - 32, 100, 20)
				.method_46431());

		// A list already fetched is kept across repeated init calls, so no second request is sent.
		if (this.servers == null && StatsApi.enabled()) {
			StatsClient.fetchHelpServers().whenComplete((result, error) -> {
				if (error != null) {
					this.failed = true;
				} else {
					this.servers = result;
				}
			});
		}
	}

	@Override
	public void method_25393() {
		List<StatsClient.HelpServer> fetched = this.servers;
		// Nothing is built until the fetch succeeds; after a failure servers stays null, so no
		// buttons appear.
		if (fetched == null || this.rowsBuilt) {
			return;
		}
		this.rowsBuilt = true;
		for (int i = 0; i < fetched.size(); i++) {
			String address = fetched.get(i).server();
			method_37063(
				class_4185.method_46430(class_2561.method_43471("combocoal.help.join"), button -> join(address))
					.method_46434(this.field_22789 / 2 + 112, rowTop() + i * ROW_HEIGHT, 40, 18)
					.method_46431());
		}
	}

	/**
	 * Anchors the whole layout: the panel starts 40 px above it and is 220 px tall, and the title
	 * is 24 px above it. At height 240, rowTop is 50 and the panel spans 10–230.
	 */
	private int rowTop() {
		return this.field_22790 / 2 - 70;
	}

	private void join(String address) {
		// The listed string serves as the entry's name, its address and the parsed connection
		// target; this screen is passed as the one to return to.
		class_412.method_36877(this, this.field_22787, class_639.method_2950(address),
			new class_642(address, address, class_642.class_8678.field_45611), false, null);
	}

	private void drawPanel(class_332 ctx, int mouseX, int mouseY, float delta) {
		int panelWidth = 330;
		int x = (this.field_22789 - panelWidth) / 2;
		MobileUI.panel(ctx, x, rowTop() - 40, panelWidth, 220);
		MobileUI.scaledText(ctx, this.field_22785, this.field_22789 / 2f, rowTop() - 24, 1.4f, 0xFFFFD700, 0.5f);

		List<StatsClient.HelpServer> fetched = this.servers;
		// Order matters: the disabled check comes first, so a list fetched before opting out is
		// hidden. failed is checked before null because a failure leaves servers null.
		if (!StatsApi.enabled()) {
			drawMessage(ctx, class_2561.method_43471("combocoal.leaderboard.disabled"), x);
		} else if (this.failed) {
			drawMessage(ctx, class_2561.method_43471("combocoal.leaderboard.error"), x);
		} else if (fetched == null) {
			drawMessage(ctx, class_2561.method_43471("combocoal.leaderboard.loading"), x);
		} else if (fetched.isEmpty()) {
			drawMessage(ctx, class_2561.method_43471("combocoal.help.empty"), x);
		} else {
			for (int i = 0; i < fetched.size(); i++) {
				StatsClient.HelpServer row = fetched.get(i);
				int y = rowTop() + i * ROW_HEIGHT;
				MobileUI.outlinedText(ctx, class_2561.method_43471("combocoal.help.mark"), x + 10, y + 1, 0xFFFF5555);
				MobileUI.outlinedText(ctx, class_2561.method_43470(row.server()), x + 46, y + 1, 0xFFFFFFFF);
				ctx.method_27535(this.field_22793,
					class_2561.method_43469("combocoal.help.row", row.helpers(), row.combo()), x + 46, y + 11, 0xFFAAAAAA);
			}
		}
	}

	private void drawMessage(class_332 ctx, class_2561 message, int x) {
		int y = rowTop();
		// Wrapped to 250 px, starting 14 px inside the panel, one line per 10 px.
		for (class_5481 line : this.field_22793.method_1728(message, 250)) {
			ctx.method_35720(this.field_22793, line, x + 14, y, 0xFFAAAAAA);
			y += 10;
		}
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}
}
