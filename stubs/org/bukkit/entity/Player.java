// Stand-in for the Bukkit API, not the real one: a player of the stand-in server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender{
	private final Server server;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private boolean allowFlight;
	private Inventory openInventory;

	public Player(Server server){
		this.server = server;
	}

	public GameMode getGameMode(){
		return this.gameMode;
	}

	public void setGameMode(GameMode mode){
		this.gameMode = mode;
	}

	public boolean isOp(){
		return this.op;
	}

	public void setOp(boolean value){
		this.op = value;
	}

	public boolean getAllowFlight(){
		return this.allowFlight;
	}

	public void setAllowFlight(boolean flight){
		this.allowFlight = flight;
	}

	public void addPermission(String name){
		this.permissions.add(name);
	}

	// An op has every permission.
	public boolean hasPermission(String name){
		return this.op || this.permissions.contains(name);
	}

	public void sendMessage(String message){
		this.messages.add(message);
	}

	public List<String> getMessages(){
		return this.messages;
	}

	public boolean performCommand(String command){
		return this.server.dispatchCommand(this, command);
	}

	public void openInventory(Inventory inventory){
		this.openInventory = inventory;
	}

	public Inventory getOpenInventory(){
		// Unlike Bukkit, which returns an InventoryView, this gives the Inventory itself, or null
		// when none is open.
		return this.openInventory;
	}
}
