// Stand-in for the Bukkit server, not the real one: a console start with one op player.
// Reads "/command args" and "click SLOT left|right" lines; prints the player's messages and open menu after each.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Start{

	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("server"));
		server.loadPlugin();
		Player player = new Player(server);
		player.setOp(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;){
			String[] words = line.trim().split(" ");
			if(line.startsWith("/")){
				player.performCommand(line.substring(1));
			}
			else if(words[0].equals("click") && words.length == 3 && words[2].matches("left|right") && player.getOpenInventory() != null){
				server.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[1]), words[2].equals("left")));
			}
			for(String message : player.getMessages()){
				System.out.println(message);
			}
			player.getMessages().clear();
			Inventory menu = player.getOpenInventory();
			if(menu != null){
				System.out.println("Menu " + menu.getName());
				for(int slot = 0; slot < menu.getSize(); slot++){
					ItemStack item = menu.getItem(slot);
					if(item != null){
						System.out.println("  " + slot + ": " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
					}
				}
			}
		}
	}
}
