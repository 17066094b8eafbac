/*
 * Holds the player's progress counters as public fields and moves them to and from a
 * pretty-printed JSON file in the config folder through Gson. load never throws: a missing, empty
 * or unreadable file yields a new instance with the field defaults. save writes the current field
 * values over the file.
 */
package pro.dormeto.arigadam.combocoal.progress;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** The player's saved progress, kept as JSON in the config folder beside the config. */
public class SaveData {
	/**
	 * Pretty printing puts one field per line, so a saved file reads like "xp": 16.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("combocoal-progress.json");

	// Levels count from 1: level 1 needs 100 XP.
	public int level = 1;
	public int xp;
	public int coins;
	public int totalCoal;
	public int bestCombo;
	public String questDate;
	public int questProgress;
	public boolean questClaimed;
	public int guideStep;
	public boolean guideVisible = true;

	/** The saved progress; a missing, empty or malformed file gives a fresh start. */
	public static SaveData load() {
		if (!Files.exists(PATH)) {
			return new SaveData();
		}
		try (Reader reader = Files.newBufferedReader(PATH)) {
			// Gson builds through the no-arg constructor, so fields missing from the file keep
			// their defaults.
			SaveData loaded = GSON.fromJson(reader, SaveData.class);
			// Gson returns null for an empty file, so an empty file also gets the defaults instead
			// of a null result.
			return loaded != null ? loaded : new SaveData();
		} catch (IOException | RuntimeException e) {
			System.err.println("[ComboCoal] Could not read progress, starting fresh: " + e);
			return new SaveData();
		}
	}

	public void save() {
		// newBufferedWriter creates or truncates the file; a failed write is only logged, and the
		// in-memory values stay as they were.
		try (Writer writer = Files.newBufferedWriter(PATH)) {
			GSON.toJson(this, writer);
		} catch (IOException e) {
			System.err.println("[ComboCoal] Could not save progress: " + e);
		}
	}
}
