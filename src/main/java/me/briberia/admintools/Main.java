/*
 * Builds a chest menu of admin toggles for a player and acts on clicks inside it. onCommand reads
 * the AdminTools section of the plugin config to place up to five items (gamemode, operator,
 * flight, whitelist, reload), each shown only when enabled in config and allowed by the player's
 * permission, with lore chosen from the current state. onClickEvent recognizes the menu by its
 * translated title and each item by its translated display name, applies the toggle, then reruns
 * the admintools command so the menu is rebuilt with fresh lore. The config is the only state the
 * two share; onEnable must register the listener and load the config first.
 */
package me.briberia.admintools;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and its own event listener, so onEnable passes itself
 * twice to registerEvents.
 */
public class Main extends JavaPlugin implements Listener{

	/**
	 * Receives every inventory click on the server once registered; matching is by text equality,
	 * so changing GUIName or an item name in config and reloading makes a menu that is already
	 * open stop matching.
	 */
	@EventHandler
	public void onClickEvent(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// Only inventories titled with AdminTools.GUIName, as onCommand builds the menu, are handled.
		if(e.getInventory().getName().contentEquals(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("AdminTools.GUIName", "")))){
			// Empty slots and items without a display name match no tool
			if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()){
				// Cancelling here stops players from taking or placing items even on empty slots
				// of the menu.
				e.setCancelled(true);
				return;
			}
			// The permission check is part of the match condition, so a player without
			// admintools.gamemode falls through the other name comparisons to the final cancel
			// with no message.
			if(e.getCurrentItem().getItemMeta().getDisplayName().contentEquals(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("AdminTools.GamemodeName", ""))) && p.hasPermission("admintools.gamemode")){
				// Left click cycles creative to survival to adventure to creative; right click
				// goes the other way. Any mode other than creative or survival, including
				// spectator, takes the last branch. Example: in survival a right click gives
				// creative.
				if(p.getGameMode() == GameMode.CREATIVE){
					if(e.isLeftClick()){
						p.setGameMode(GameMode.SURVIVAL);
						p.sendMessage(ChatColor.GREEN + "You are now in survival mode!");
						// Reopening through the command rebuilds the menu, so the gamemode lore
						// now shows the new mode; it runs as the player, so admintools.open is
						// checked again.
						p.performCommand("admintools");
					}
					else if(e.isRightClick()){
						p.setGameMode(GameMode.ADVENTURE);
						p.sendMessage(ChatColor.GREEN + "You are now in adventure mode!");
						p.performCommand("admintools");
					}
				}
				else if(p.getGameMode() == GameMode.SURVIVAL){
					if(e.isLeftClick()){
						p.setGameMode(GameMode.ADVENTURE);
						p.sendMessage(ChatColor.GREEN + "You are now in adventure mode!");
						p.performCommand("admintools");
					}
					else if(e.isRightClick()){
						p.setGameMode(GameMode.CREATIVE);
						p.sendMessage(ChatColor.GREEN + "You are now in creative mode!");
						p.performCommand("admintools");
					}
				}
				else{
					if(e.isLeftClick()){
						p.setGameMode(GameMode.CREATIVE);
						p.sendMessage(ChatColor.GREEN + "You are now in creative mode!");
						p.performCommand("admintools");
					}
					else if(e.isRightClick()){
						p.setGameMode(GameMode.SURVIVAL);
						p.sendMessage(ChatColor.GREEN + "You are now in survival mode!");
						p.performCommand("admintools");
					}
				}
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().contentEquals(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("AdminTools.OPName", ""))) && p.hasPermission("admintools.operator")){
				// Flips the clicking player's own operator status; the menu reopened afterwards
				// shows the OPTrueLore or OPFalseLore matching the new state.
				if(p.isOp()){
					p.setOp(false);
					p.sendMessage(ChatColor.GREEN + "You have disabled operator mode!");
					p.performCommand("admintools");
				}
				else{
					p.setOp(true);
					p.sendMessage(ChatColor.GREEN + "You have enabled operator mode!");
					p.performCommand("admintools");
				}
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().contentEquals(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("AdminTools.FlyName", ""))) && p.hasPermission("admintools.fly")){
				// Toggles only whether the player may fly, read back by the menu through
				// getAllowFlight.
				if(p.getAllowFlight()){
					p.setAllowFlight(false);
					p.sendMessage(ChatColor.GREEN + "You have disabled flight!");
					p.performCommand("admintools");
				}
				else{
					p.setAllowFlight(true);
					p.sendMessage(ChatColor.GREEN + "You have enabled flight!");
					p.performCommand("admintools");
				}
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().contentEquals(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("AdminTools.WhitelistName", ""))) && p.hasPermission("admintools.whitelist")){
				// The whitelist is server-wide, so this click affects every player, not just the
				// one clicking.
				if(this.getServer().hasWhitelist()){
					this.getServer().setWhitelist(false);
					p.sendMessage(ChatColor.GREEN + "The whitelist has been disabled!");
					p.performCommand("admintools");
				}
				else{
					this.getServer().setWhitelist(true);
					p.sendMessage(ChatColor.GREEN + "The whitelist has been enabled!");
					p.performCommand("admintools");
				}
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().contentEquals(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("AdminTools.ReloadName", "")))){
				if(p.hasPermission("admintools.reload")){
					// Rereads the config from disk; the menu reopened just after is built from the
					// new values.
					this.reloadConfig();
					p.sendMessage(ChatColor.GREEN + "AdminTools has been reloaded!");
					p.performCommand("admintools");
				}
			}
			// Reached for every click on the menu, matched or not, so no item can be moved out of
			// it.
			e.setCancelled(true);
		}
	}

	public void onEnable(){
		// Registration comes first so clicks are handled as soon as the plugin is enabled.
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getLogger().info("AdminTools has been enabled!");
		// Writes the bundled config only when none exists yet, then loads whatever is on disk.
		this.saveDefaultConfig();
		this.reloadConfig();
	}

	public void onDisable(){
	}

	/**
	 * Handles the admintools, at and atools command names for players only: no arguments opens the
	 * menu, a first argument of reload rereads the config, and any other argument does nothing.
	 * Every path returns false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("admintools") || cmd.getName().equalsIgnoreCase("at") || cmd.getName().equalsIgnoreCase("atools")){
			if(sender instanceof Player){
				Player p = (Player) sender;
				if(args.length == 0){
					String adminToolsChestName = this.getConfig().getString("AdminTools.GUIName", "");
					// The title is translated the same way onClickEvent translates GUIName, which
					// is what lets clicks be matched. Bukkit requires the GUISize for a chest
					// inventory to be a multiple of 9, and getInt yields 0 when the key is
					// missing.
					Inventory inv = Bukkit.createInventory(null, this.getConfig().getInt("AdminTools.GUISize"), ChatColor.translateAlternateColorCodes('&', adminToolsChestName));
					if(p.hasPermission("admintools.open")){
						//GamemodeItem
						if(this.getConfig().getBoolean("AdminTools.GamemodeItem") && p.hasPermission("admintools.gamemode")){
							String gamemodeItemMaterial = this.getConfig().getString("AdminTools.GamemodeItemMaterial", "");
							List<String> gamemodeCreativeLore = this.getConfig().getStringList("AdminTools.GamemodeCreativeLore");
							List<String> gamemodeSurvivalLore = this.getConfig().getStringList("AdminTools.GamemodeSurvivalLore");
							List<String> gamemodeAdventureLore = this.getConfig().getStringList("AdminTools.GamemodeAdventureLore");
							GameMode gameMode = p.getGameMode();
							ItemStack gamemodeItem = new ItemStack(Material.getMaterial(gamemodeItemMaterial));
							String gamemodeName = this.getConfig().getString("AdminTools.GamemodeName", "");
							ItemMeta gamemodeMeta = gamemodeItem.getItemMeta();
							// This display name must equal the translated GamemodeName that
							// onClickEvent compares against, or clicks on the item are ignored.
							gamemodeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', gamemodeName));
							ArrayList<String> gamemodeLore = new ArrayList<String>();
							// Lore reflects the mode at the time the menu opens; adventure and
							// spectator both use GamemodeAdventureLore.
							if(gameMode == GameMode.CREATIVE){
								for(String string : gamemodeCreativeLore){
									gamemodeLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							else if(gameMode == GameMode.SURVIVAL){
								for(String string : gamemodeSurvivalLore){
									gamemodeLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							else{
								for(String string : gamemodeAdventureLore){
									gamemodeLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							gamemodeMeta.setLore(gamemodeLore);
							gamemodeItem.setItemMeta(gamemodeMeta);
							// setItem replaces whatever is already in the slot, so if two items
							// share a slot number the one placed later wins; the order is
							// gamemode, operator, flight, whitelist, reload.
							inv.setItem(this.getConfig().getInt("AdminTools.GamemodeItemSlot"), gamemodeItem);
						}
						//OPItem
						if(this.getConfig().getBoolean("AdminTools.OPItem") && p.hasPermission("admintools.operator")){
							String opItemMaterial = this.getConfig().getString("AdminTools.OPItemMaterial", "");
							String opName = this.getConfig().getString("AdminTools.OPName", "");
							List<String> opTrueLore = this.getConfig().getStringList("AdminTools.OPTrueLore");
							List<String> opFalseLore = this.getConfig().getStringList("AdminTools.OPFalseLore");
							ItemStack opItem = new ItemStack(Material.getMaterial(opItemMaterial));
							ItemMeta opMeta = opItem.getItemMeta();
							opMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', opName));
							ArrayList<String> opLore = new ArrayList<String>();
							// Lore shows the player's operator status as it is when the menu is
							// built.
							if(p.isOp()){
								for(String string : opTrueLore){
									opLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							else{
								for(String string : opFalseLore){
									opLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							opMeta.setLore(opLore);
							opItem.setItemMeta(opMeta);
							inv.setItem(this.getConfig().getInt("AdminTools.OPItemSlot"), opItem);
						}
						//FlyItem
						if(this.getConfig().getBoolean("AdminTools.FlyItem") && p.hasPermission("admintools.fly")){
							String flyItemMaterial = this.getConfig().getString("AdminTools.FlyItemMaterial", "");
							String flyName = this.getConfig().getString("AdminTools.FlyName", "");
							List<String> flyTrueLore = this.getConfig().getStringList("AdminTools.FlyTrueLore");
							List<String> flyFalseLore = this.getConfig().getStringList("AdminTools.FlyFalseLore");
							ItemStack flyItem = new ItemStack(Material.getMaterial(flyItemMaterial));
							ItemMeta flyMeta = flyItem.getItemMeta();
							flyMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', flyName));
							ArrayList<String> flyLore = new ArrayList<String>();
							// Lore follows the player's allowFlight flag, the same flag the click
							// handler toggles.
							if(p.getAllowFlight()){
								for(String string : flyTrueLore){
									flyLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							else{
								for(String string : flyFalseLore){
									flyLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							flyMeta.setLore(flyLore);
							flyItem.setItemMeta(flyMeta);
							inv.setItem(this.getConfig().getInt("AdminTools.FlyItemSlot"), flyItem);
						}
						//WlItem
						if(this.getConfig().getBoolean("AdminTools.WhitelistItem") && p.hasPermission("admintools.whitelist")){
							String whitelistItemMaterial = this.getConfig().getString("AdminTools.WhitelistItemMaterial", "");
							String whitelistName = this.getConfig().getString("AdminTools.WhitelistName", "");
							List<String> whitelistOnLore = this.getConfig().getStringList("AdminTools.WhitelistOnLore");
							List<String> whitelistOffLore = this.getConfig().getStringList("AdminTools.WhitelistOffLore");
							ItemStack whitelistItem = new ItemStack(Material.getMaterial(whitelistItemMaterial));
							ItemMeta whitelistMeta = whitelistItem.getItemMeta();
							whitelistMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', whitelistName));
							ArrayList<String> whitelistLore = new ArrayList<String>();
							// Lore shows the server's whitelist state, so every admin opening the
							// menu sees the same text.
							if(this.getServer().hasWhitelist()){
								for(String string : whitelistOnLore){
									whitelistLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							else{
								for(String string : whitelistOffLore){
									whitelistLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
							}
							whitelistMeta.setLore(whitelistLore);
							whitelistItem.setItemMeta(whitelistMeta);
							inv.setItem(this.getConfig().getInt("AdminTools.WhitelistItemSlot"), whitelistItem);
						}
						//RlItem
						if(this.getConfig().getBoolean("AdminTools.ReloadItem")){
							if(p.hasPermission("admintools.reload")){
								String reloadItemMaterial = this.getConfig().getString("AdminTools.ReloadItemMaterial", "");
								String reloadName = this.getConfig().getString("AdminTools.ReloadName", "");
								List<String> reloadConfigLore = this.getConfig().getStringList("AdminTools.ReloadLore");
								ItemStack reloadItem = new ItemStack(Material.getMaterial(reloadItemMaterial));
								ItemMeta reloadMeta = reloadItem.getItemMeta();
								reloadMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', reloadName));
								ArrayList<String> reloadLore = new ArrayList<String>();
								for(String string : reloadConfigLore){
									reloadLore.add(ChatColor.translateAlternateColorCodes('&', string));
								}
								reloadMeta.setLore(reloadLore);
								reloadItem.setItemMeta(reloadMeta);
								inv.setItem(this.getConfig().getInt("AdminTools.ReloadItemSlot"), reloadItem);
							}
						}
						// Opened only after all permitted items are placed; a player with
						// admintools.open but no item permissions gets an empty menu.
						p.openInventory(inv);
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have permission to execute this command");
					}
				}
				else if(args[0].equalsIgnoreCase("reload")){
					if(p.hasPermission("admintools.reload")){
						this.reloadConfig();
						this.getLogger().info("AdminTools has been reloaded!");
						p.sendMessage(ChatColor.GREEN + "AdminTools has been reloaded!");
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
					}
				}
			}
		}
		return false;
	}
}
