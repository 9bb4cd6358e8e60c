/*
 * Runs the lock plugin end to end through a Console that prints to one shared buffer: each test
 * feeds typed lines to console.run and compares the printed text with expected strings. Before
 * every test the plugins/CptLock folder is deleted and a new Console is built, and the first test
 * shows that this startup writes config.yml and groups.yml. A test that rewrites config.yml calls
 * start() again after writing it. The helper run clears the buffer first, so each result holds
 * only the output of its own lines.
 */
package renvaTra.cptlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

//Each test starts CptLock as the stand-in server console does and drives it with typed lines
class CptLockTest {
	/**
	 * Every Console this instance builds prints into this one buffer, so a Console made by a later
	 * start() still reports here.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Console console;

	@BeforeEach
	void startAfresh() throws Exception {
		// The folder is removed before start(), so groups and config edits from an earlier test
		// cannot carry over; the path is relative to the working directory.
		delete(new File("plugins/CptLock"));
		start();
	}

	private void start() throws Exception {
		console = new Console(new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	/**
	 * Deletes depth first, because File.delete fails on a folder that still has entries; for a
	 * plain file or a missing path listFiles gives null, only the last delete runs, and its false
	 * result is ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	//Runs the lines and returns what they printed
	private String run(String... lines) {
		// Without the reset, output from setup lines and earlier calls would be part of the
		// returned text.
		printed.reset();
		for (String line : lines) {
			console.run(line);
		}
		// Decoded as UTF-8, the charset the PrintStream writes in, so the § of each colour code
		// compares equal.
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	void enableWritesItsFilesAndRegistersTheListeners() throws IOException {
		assertTrue(Files.readString(Path.of("plugins/CptLock/config.yml")).contains("lockableblocks:"));
		assertTrue(new File("plugins/CptLock/groups.yml").exists());
		// The sign at -1 64 0 is given EAST, which points at the chest at 0 64 0, and the plugin
		// rewrites its [CL] line into the red header with the writer's name on the second line.
		assertEquals("sign by Alice: -1 64 0 WALL_SIGN §4[CptLock]|Alice||\n", run("block 0 64 0 CHEST", "sign Alice -1 64 0 EAST [CL]"));
	}

	@Test
	void commands() {
		// Lines sent to a player are printed with the name in brackets, so a bare command shows
		// one error line.
		assertEquals("[Bob] §4Error. Use §c/cptlock ?§4 for help.\n", run("cmd Bob cptlock"));
		assertTrue(run("cmd Bob cptlock ?").contains("[Bob] §6/cptlock guide§f - View a guide about using CptLocks."));
		// "?" and "help" must print exactly the same help text.
		assertEquals(run("cmd Bob cptlock ?"), run("cmd Bob cptlock help"));
		assertTrue(run("cmd Bob cptlock info").contains("Plugin Version: §6§o1.5.1"));
		assertTrue(run("cmd Bob cptlock guide").contains("/cptlock guide creation"));
		assertTrue(run("cmd Bob cptlock guide locks").contains("indicate a lock"));
		assertTrue(run("cmd Bob cptlock guide creation").contains("[Bob] 1. §6[CL]"));
		assertTrue(run("cmd Bob cptlock guide groups").contains("Groups are different way"));
		// An unknown guide topic falls back to the usage line.
		assertEquals("[Bob] /cptlock [? | info | guide [locks | creation | groups] | groups]\n", run("cmd Bob cptlock guide nonsense"));
		// "cl" is accepted as well as "cptlock".
		assertTrue(run("cmd Bob cl info").contains("Plugin Name: §6§oCptLock"));
	}

	@Test
	void groupRanks() throws IOException {
		assertEquals("[Alice] §6Created group: friends\n", run("cmd Alice cptlock groups new friends"));
		assertTrue(run("cmd Bob cl groups new friends").contains("This group already exists!"));
		assertTrue(run("cmd Bob cl groups new").contains("Usage: §c/cptlock groups new <groupname>"));
		assertTrue(run("cmd Bob cl groups foes").contains("Group does not exist!"));
		assertTrue(run("cmd Alice cl groups add friends Bob").contains("Added Bob to the group friends."));
		assertTrue(run("cmd Alice cl groups add friends Bob").contains("Target player is already in this group!"));
		// A plain member may not add; once Bob is promoted he may add but still not promote, so
		// adding is open to co-owners and promoting is not.
		assertTrue(run("cmd Bob cl groups add friends Carol").contains("You don't have permission to add people to this group!"));
		assertTrue(run("cmd Alice cl groups promote friends Bob").contains("Promoted Bob"));
		assertTrue(run("cmd Bob cl groups add friends Carol").contains("Added Carol"));
		assertTrue(run("cmd Bob cl groups promote friends Carol").contains("You don't have permission to promote people in this group!"));
		assertTrue(run("cmd Alice cl groups demote friends Carol").contains("Target player is not a co-owner!"));
		assertTrue(run("cmd Alice cl groups remove friends Carol").contains("Removed Carol"));
		assertTrue(run("cmd Alice cl groups remove friends Carol").contains("Target player is not in this group!"));
		assertTrue(run("cmd Alice cl groups demote friends Bob").contains("Demoted Bob"));
		// Carol is removed and Bob demoted by now, leaving Alice as owner, no co-owners and Bob as
		// the only member.
		assertTrue(run("cmd Alice cl groups friends").contains("[Alice] §fOwner: §6[Alice]\n[Alice] §fCo-owner(s): §6[]\n[Alice] §fMember(s): §6[Bob]\n"));
		// Sent from the console, the same group query gives the usage line, and the sender prints
		// as CONSOLE.
		assertEquals("[CONSOLE] /cptlock [? | info | guide [locks | creation | groups] | groups]\n", run("cmd console cptlock groups friends"));
		String groups = Files.readString(Path.of("plugins/CptLock/groups.yml"));
		// The file on disk must match that state with Carol gone; the message argument shows the
		// file when the check fails.
		assertTrue(groups.contains("owner: Alice") && groups.contains("members:\n    - Bob") && !groups.contains("Carol"), groups);
	}

	@Test
	void lockCreation() {
		// Two chests and a stone block, so a lock on a taken chest and a sign on a block that
		// cannot be locked can be tried.
		run("block 0 64 0 CHEST", "block 5 64 0 CHEST", "block 9 64 0 STONE");
		assertTrue(run("sign Alice -1 64 0 EAST [CL]").contains("§4[CptLock]|Alice||"));
		// The sign at 1 64 0 given WEST also points at the chest at 0 64 0, which already has
		// Alice's lock, so the second lock is refused and the sign event cancelled.
		assertEquals("[Bob] §4You can't have multiple locks on one CHEST!\nsign by Bob: cancelled\n", run("sign Bob 1 64 0 WEST [CL]"));
		// Typing the finished header by hand is refused rather than passed through.
		assertTrue(run("sign Bob 4 64 0 EAST [CptLock]|Bob").contains("[Bob] §4You can't create a CptLock like this!"));
		// Stone is not in the default lockable list, so the typed text stays unchanged.
		assertEquals("sign by Bob: 8 64 0 WALL_SIGN [CL]|||\n", run("sign Bob 8 64 0 EAST [CL]"));
	}

	@Test
	void opening() {
		// The sign's third and fourth lines admit the player Dan and the group friends; the group
		// is only made after the sign is written, yet its member Carol still gets in below.
		run("block 0 64 0 CHEST", "sign Alice -1 64 0 EAST [CL]||Dan|[G] friends", "cmd Alice cl groups new friends", "cmd Alice cl groups add friends Carol");
		assertEquals("[Bob] §4You don't have permission to open this chest!\nclick by Bob: cancelled\n", run("click Bob 0 64 0"));
		assertEquals("click by Alice: not cancelled\nclick by Dan: not cancelled\nclick by Carol: not cancelled\n", run("click Alice 0 64 0", "click Dan 0 64 0", "click Carol 0 64 0"));
		// The override permission opens the chest anyway and tells the player so.
		assertEquals("[Eve] §6Overriding protection to open this chest!\nclick by Eve: not cancelled\n", run("perm Eve cptlock.admin.override", "click Eve 0 64 0"));
	}

	@Test
	void breaking() {
		run("block 0 64 0 CHEST", "sign Alice -1 64 0 EAST [CL]");
		assertEquals("[Bob] §4You don't have permission to destroy this chest!\nbreak by Bob: cancelled\n", run("break Bob 0 64 0"));
		assertEquals("[Bob] §4You don't have permission to destroy this wall sign!\nbreak by Bob: cancelled\n", run("break Bob -1 64 0"));
		// Even the owner must break the lock sign before the chest it guards.
		assertEquals("[Alice] §4Destroy the CptLock sign first!\nbreak by Alice: cancelled\n", run("break Alice 0 64 0"));
		assertEquals("break by Alice: broke -1 64 0 WALL_SIGN §4[CptLock]|Alice||\nbreak by Alice: broke 0 64 0 CHEST\n", run("break Alice -1 64 0", "break Alice 0 64 0"));
		// The chest and sign were both broken above, so the lock is built again for the override
		// case.
		run("block 0 64 0 CHEST", "sign Alice -1 64 0 EAST [CL]", "perm Eve cptlock.admin.override");
		assertEquals("[Eve] §6Overriding protection to destroy this chest!\nbreak by Eve: broke 0 64 0 CHEST\n", run("break Eve 0 64 0"));
	}

	@Test
	void explosionSparesLockedBlocks() {
		run("block 0 64 0 CHEST", "block 0 64 2 STONE", "sign Alice -1 64 0 EAST [CL]");
		// The blast at 0 64 1 sits between the locked chest and the stone, and only the stone is
		// reported destroyed.
		assertEquals("explosion destroyed 0 64 2 STONE\n", run("explode 0 64 1"));
	}

	@Test
	void woodenHoeTurnsCclIntoLock() {
		// A [CCL] sign is not turned into a lock when written, and a click by a player with
		// cptlock.admin.ccl and an empty hand leaves it unchanged.
		run("block 0 64 0 CHEST", "sign Alice -1 64 0 EAST [CCL]|Alice", "perm Admin cptlock.admin.ccl", "click Admin -1 64 0");
		assertEquals("-1 64 0 WALL_SIGN [CCL]|Alice||\n", run("look -1 64 0"));
		// Holding a WOOD_HOE, the same click turns the sign into Alice's lock.
		run("hold Admin WOOD_HOE", "click Admin -1 64 0");
		assertEquals("-1 64 0 WALL_SIGN §4[CptLock]|Alice||\n", run("look -1 64 0"));
	}

	@Test
	void configDecidesWhatCanBeLocked() throws Exception {
		// Only id 61, FURNACE, is lockable now, so a chest sign keeps its typed text and a furnace
		// sign becomes a lock.
		Files.writeString(Path.of("plugins/CptLock/config.yml"), "lockableblocks:\n- 61\n");
		start();
		assertEquals("sign by Alice: -1 64 0 WALL_SIGN [CL]|||\n", run("block 0 64 0 CHEST", "sign Alice -1 64 0 EAST [CL]"));
		assertTrue(run("block 5 64 0 FURNACE", "sign Alice 4 64 0 EAST [CL]").contains("§4[CptLock]|Alice||"));
	}

	@Test
	void lockReachesOtherChestHalfAndBothDoorHalves() {
		// One sign on the chest at 0 64 0 also guards the chest beside it at 1 64 0.
		run("block 0 64 0 CHEST", "block 1 64 0 CHEST", "sign Alice -1 64 0 EAST [CL]");
		assertEquals("[Bob] §4You don't have permission to open this chest!\nclick by Bob: cancelled\n", run("click Bob 1 64 0"));
		// The sign goes on the stone at 5 66 0 above the door's upper half, yet both halves below
		// are refused.
		run("block 5 64 0 WOODEN_DOOR", "block 5 65 0 WOODEN_DOOR", "block 5 66 0 STONE", "sign Alice 4 66 0 EAST [CL]");
		String door = "[Bob] §4You don't have permission to open this wooden door!\nclick by Bob: cancelled\n";
		assertEquals(door + door, run("click Bob 5 64 0", "click Bob 5 65 0"));
	}
}
