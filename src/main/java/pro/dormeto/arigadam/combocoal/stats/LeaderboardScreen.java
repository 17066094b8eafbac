/*
 * Shows leaderboard rows from StatsClient.fetchLeaderboard inside a centred panel, ranked in list
 * order. init starts a fetch while no entries are held and stats are enabled. The callback only
 * writes the volatile entries or failed fields, and drawBoard reads them each frame to pick the
 * disabled, error or loading message or the rows.
 */
package pro.dormeto.arigadam.combocoal.stats;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5481;

import pro.dormeto.arigadam.combocoal.hud.MobileUI;

/** Top players by coal. All network work lives in {@link StatsClient} — this screen only
 *  renders. */
public class LeaderboardScreen extends class_437 {
	private final class_437 parent;

	private volatile List<StatsClient.Entry> entries;
	private volatile boolean failed;

	public LeaderboardScreen(class_437 parent) {
		super(class_2561.method_43471("combocoal.leaderboard.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		method_37060(this::drawBoard);

		method_37063(
			class_4185.method_46430(class_5244.field_24334, button -> method_25419())
				.method_46434(this.field_22789 / 2 - 50, this.field_22790 - 32, 100, 20)
				.method_46431());

		// Entries already fetched survive a repeated init, so no second request is sent.
		if (this.entries == null && canFetch()) {
			StatsClient.fetchLeaderboard().whenComplete((result, error) -> {
				if (error != null) {
					this.failed = true;
				} else {
					this.entries = result;
				}
			});
		}
	}

	private static boolean canFetch() {
		return StatsApi.enabled();
	}

	private void drawBoard(class_332 ctx, int mouseX, int mouseY, float delta) {
		int panelWidth = 260;
		int panelHeight = 150;
		int x = (this.field_22789 - panelWidth) / 2;
		// Centred, then raised 10 px: at height 250 the panel spans y 40 to 190.
		int y = (this.field_22790 - panelHeight) / 2 - 10;
		MobileUI.panel(ctx, x, y, panelWidth, panelHeight);
		MobileUI.scaledText(ctx, this.field_22785, this.field_22789 / 2f, y + 14, 1.4f, 0xFFFFD700, 0.5f);

		List<StatsClient.Entry> fetched = this.entries;
		if (!canFetch()) {
			drawMessage(ctx, class_2561.method_43471("combocoal.leaderboard.disabled"), x, y, panelWidth);
		} else if (this.failed) {
			drawMessage(ctx, class_2561.method_43471("combocoal.leaderboard.error"), x, y, panelWidth);
		} else if (fetched == null) {
			drawMessage(ctx, class_2561.method_43471("combocoal.leaderboard.loading"), x, y, panelWidth);
		} else {
			// Rank is the index plus one, so the first row, drawn gold, is #1; rows start 30 px
			// below the panel top, 11 px apart.
			for (int i = 0; i < fetched.size(); i++) {
				StatsClient.Entry row = fetched.get(i);
				class_2561 line = class_2561.method_43469("combocoal.leaderboard.row",
					i + 1, row.player(), row.coal(), row.bestCombo());
				MobileUI.outlinedText(ctx, line, x + 12, y + 30 + i * 11, i == 0 ? 0xFFFFD700 : 0xFFFFFFFF);
			}
		}
	}

	private void drawMessage(class_332 ctx, class_2561 message, int x, int y, int panelWidth) {
		// Messages start 40 px below the panel top and wrap to the panel width minus 24, e.g. 236
		// px inside the 260 px panel, with 12 px each side.
		int lineY = y + 40;
		for (class_5481 line : this.field_22793.method_1728(message, panelWidth - 24)) {
			ctx.method_35720(this.field_22793, line, x + 12, lineY, 0xFFAAAAAA);
			lineY += 10;
		}
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}
}
