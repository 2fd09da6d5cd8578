package me.briberia.admintools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest{
	@TempDir
	File folder;
	Server server;
	Player op;
	Path config;
	List<String> log = new ArrayList<String>();

	@BeforeEach
	void load() throws Exception{
		// The filter returns the result of ArrayList.add, which is true, so records are still
		// published. The filter is replaced at the start of each test, so log gets only that
		// test's messages.
		Logger.getLogger("AdminTools").setFilter(record -> this.log.add(record.getMessage()));
		// The TempDir is new for each test, so saveDefaultConfig always finds no config.yml and
		// copies the jar's copy.
		this.server = new Server(this.folder);
		this.server.loadPlugin();
		this.op = this.player(true);
		// JavaPlugin.init puts the data folder at plugins/<name from plugin.yml>, so this path
		// assumes that name is AdminTools.
		this.config = this.folder.toPath().resolve("plugins/AdminTools/config.yml");
	}

	/**
	 * Each permission gets the prefix, so player(false, "open") holds "admintools.open". An op
	 * passes every check whatever it is given.
	 */
	Player player(boolean op, String... permissions){
		Player player = new Player(this.server);
		player.setOp(op);
		for(String permission : permissions){
			player.addPermission("admintools." + permission);
		}
		return player;
	}

	String read(Path path) throws Exception{
		return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
	}

	void edit(String from, String to) throws Exception{
		// This is a plain text replace over the whole file. If from is absent, the file stays the
		// same and only a later assertion shows it.
		Files.write(this.config, this.read(this.config).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	// The open menu's title, size and filled slots, each with its item's name and lore
	String menu(Player player){
		Inventory menu = player.getOpenInventory();
		String text = menu.getName() + " " + menu.getSize();
		for(int slot = 0; slot < menu.getSize(); slot++){
			if(menu.getItem(slot) != null){
				// The slot number is followed directly by the display name and the lore list, for
				// example " 10§aGame Mode[§7Mode: §eSurvival]".
				text += " " + slot + menu.getItem(slot).getItemMeta().getDisplayName() + menu.getItem(slot).getItemMeta().getLore();
			}
		}
		return text;
	}

	InventoryClickEvent click(Player player, int slot, boolean left) throws Exception{
		InventoryClickEvent e = new InventoryClickEvent(player, player.getOpenInventory(), slot, left);
		// Messages are cleared before the event, so the caller sees only what this click caused.
		player.getMessages().clear();
		this.server.getPluginManager().callEvent(e);
		return e;
	}

	@Test
	void enableWritesTheDefaultConfigAndKeepsAnEditedOne() throws Exception{
		assertEquals("[AdminTools has been enabled!]", this.log.toString());
		assertEquals(this.read(Paths.get(Main.class.getResource("/config.yml").toURI())), this.read(this.config));
		this.edit("GUISize: 27", "GUISize: 54");
		// A second load on the same folder must not overwrite the edited file, because
		// saveDefaultConfig copies only when the file is missing.
		new Server(this.folder).loadPlugin();
		assertTrue(this.read(this.config).contains("GUISize: 54"));
	}

	@Test
	void commandAndAliasesOpenTheMenu(){
		for(String label : new String[]{"admintools", "at", "atools"}){
			Player player = this.player(true);
			player.performCommand(label);
			// The default 27-slot menu has its tools at slots 10, 12, 14 and 16 and reload at 22.
			assertEquals("§cAdmin Tools 27 10§aGame Mode[§7Mode: §eSurvival] 12§aOperator[§7Operator: §aon] 14§aFlight[§7Flight: §coff]"
				+ " 16§aWhitelist[§7Whitelist: §coff] 22§aReload Config[§7Reads config.yml again]", this.menu(player));
		}
	}

	@Test
	void menuLeavesOutToolsTurnedOffOrNotPermitted() throws Exception{
		this.edit("GamemodeItem: true", "GamemodeItem: false");
		this.op.performCommand("admintools reload");
		Player player = this.player(false, "open", "gamemode", "fly");
		player.performCommand("admintools");
		// The player holds the gamemode permission, but that tool is turned off in config.
		// Operator and whitelist lack permission, and reload is not held either. Flight still sits
		// at slot 14, not in the first free slot.
		assertEquals("§cAdmin Tools 27 14§aFlight[§7Flight: §coff]", this.menu(player));
	}

	@Test
	void menuNeedsOpenPermissionAndAPlayer(){
		Player player = this.player(false, "gamemode");
		player.performCommand("at");
		assertNull(player.getOpenInventory());
		assertEquals("[§cYou do not have permission to execute this command]", player.getMessages().toString());
		// A sender that is not a Player must get no message, since any sendMessage call fails the
		// test.
		this.server.dispatchCommand(message -> fail(message), "admintools");
	}

	@Test
	void reloadCommandRereadsConfig() throws Exception{
		this.edit("&aGame Mode", "&bModes");
		this.op.performCommand("admintools reload");
		// Index 1 because index 0 holds the enable line.
		assertEquals("AdminTools has been reloaded!", this.log.get(1));
		this.op.performCommand("admintools");
		// performCommand does not clear messages, so the reload reply is still there and opening
		// the menu added none.
		assertEquals("[§aAdminTools has been reloaded!]", this.op.getMessages().toString());
		assertTrue(this.menu(this.op).contains("10§bModes"));
		Player player = this.player(false, "open");
		player.performCommand("atools reload");
		assertEquals("[§cYou do not have permission to execute this command!]", player.getMessages().toString());
	}

	@Test
	void gamemodeToolCyclesLeftAndRight() throws Exception{
		// Starting in creative, left clicks give Survival, Adventure, Creative, and right clicks
		// run that cycle backwards.
		this.op.setGameMode(GameMode.CREATIVE);
		this.op.performCommand("admintools");
		for(String mode : new String[]{"Survival", "Adventure", "Creative", "-Adventure", "-Survival", "-Creative"}){
			boolean left = !mode.startsWith("-");
			mode = mode.replace("-", "");
			this.click(this.op, 10, left);
			assertEquals(mode.toUpperCase(), this.op.getGameMode().name());
			assertEquals("[§aYou are now in " + mode.toLowerCase() + " mode!]", this.op.getMessages().toString());
			assertTrue(this.menu(this.op).contains("[§7Mode: §e" + mode + "]"));
		}
	}

	@Test
	void spectatorIsHandledAsAdventure() throws Exception{
		for(boolean left : new boolean[]{true, false}){
			this.op.setGameMode(GameMode.SPECTATOR);
			this.op.performCommand("admintools");
			assertTrue(this.menu(this.op).contains("[§7Mode: §eAdventure]"));
			this.click(this.op, 10, left);
			// Spectator counts as Adventure, so a left click moves on to Creative and a right
			// click goes back to Survival.
			assertEquals(left ? GameMode.CREATIVE : GameMode.SURVIVAL, this.op.getGameMode());
		}
	}

	@Test
	void operatorToolTogglesOp() throws Exception{
		this.op.performCommand("admintools");
		this.click(this.op, 12, true);
		assertFalse(this.op.isOp());
		// Losing op also strips the op's permissions, since it holds none of its own. The second
		// message is the one a player without the open permission gets from the command.
		assertEquals("[§aYou have disabled operator mode!, §cYou do not have permission to execute this command]", this.op.getMessages().toString());
		Player player = this.player(false, "open", "operator");
		player.performCommand("admintools");
		this.click(player, 12, false);
		assertTrue(player.isOp());
		assertEquals("[§aYou have enabled operator mode!]", player.getMessages().toString());
		assertTrue(this.menu(player).contains("12§aOperator[§7Operator: §aon]"));
	}

	@Test
	void flightToolTogglesAllowFlight() throws Exception{
		// In a menu under another configured title too
		this.edit("&cAdmin Tools", "&9Tools");
		this.op.performCommand("admintools reload");
		this.op.performCommand("admintools");
		for(String state : new String[]{"enabled", "disabled"}){
			// The click is cancelled even though the menu's title is no longer the default one.
			assertTrue(this.click(this.op, 14, true).isCancelled());
			assertEquals(state.equals("enabled"), this.op.getAllowFlight());
			assertEquals("[§aYou have " + state + " flight!]", this.op.getMessages().toString());
			assertTrue(this.menu(this.op).contains("[§7Flight: " + (this.op.getAllowFlight() ? "§aon]" : "§coff]")));
		}
	}

	@Test
	void whitelistToolTogglesTheServerWhitelist() throws Exception{
		this.op.performCommand("admintools");
		this.click(this.op, 16, true);
		assertTrue(this.server.hasWhitelist());
		assertEquals("[§aThe whitelist has been enabled!]", this.op.getMessages().toString());
		Player other = this.player(true);
		other.performCommand("admintools");
		// The whitelist flag lives on the server, so a second player's menu shows the state the
		// first one set.
		assertTrue(this.menu(other).contains("[§7Whitelist: §aon]"));
		this.click(other, 16, false);
		assertFalse(this.server.hasWhitelist());
		assertTrue(this.menu(other).contains("[§7Whitelist: §coff]"));
	}

	@Test
	void reloadToolRereadsConfigOnlyWithPermission() throws Exception{
		this.op.performCommand("admintools");
		this.edit("&aGame Mode", "&bModes");
		Player player = this.player(false, "open", "gamemode");
		player.performCommand("admintools");
		// This player lacks the reload permission, so their menu has nothing at 22. The op's
		// reload item is copied in to check that the click still does nothing, though it is
		// cancelled.
		player.getOpenInventory().setItem(22, this.op.getOpenInventory().getItem(22));
		assertTrue(this.click(player, 22, true).isCancelled());
		assertTrue(player.getMessages().isEmpty());
		this.click(this.op, 22, true);
		assertEquals("[§aAdminTools has been reloaded!]", this.op.getMessages().toString());
		// The op's menu is redrawn with the name edited after it was opened.
		assertTrue(this.menu(this.op).contains("10§bModes"));
	}

	@Test
	void menuIsLockedAndOtherInventoriesAreNot() throws Exception{
		this.op.performCommand("admintools");
		this.op.getOpenInventory().setItem(0, new ItemStack(Material.PAPER));
		assertTrue(this.click(this.op, 0, true).isCancelled());
		// A slot holding a foreign item and an empty slot are both cancelled, so the whole menu is
		// locked.
		assertTrue(this.click(this.op, 1, true).isCancelled());
		this.click(this.op, 12, true);
		// The menu from before stays open, and its flight tool is no longer permitted
		assertTrue(this.click(this.op, 14, true).isCancelled());
		assertFalse(this.op.getAllowFlight());
		assertTrue(this.op.getMessages().isEmpty());
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(0, this.op.getOpenInventory().getItem(14));
		this.op.openInventory(chest);
		// The same flight item in a chest with another title is not locked.
		assertFalse(this.click(this.op, 0, true).isCancelled());
	}
}
