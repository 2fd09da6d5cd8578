// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent{
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	private final boolean leftClick;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, boolean leftClick){
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
		this.leftClick = leftClick;
	}

	public Player getWhoClicked(){
		return this.whoClicked;
	}

	public Inventory getInventory(){
		return this.inventory;
	}

	public ItemStack getCurrentItem(){
		return this.inventory.getItem(this.slot);
	}

	public boolean isLeftClick(){
		return this.leftClick;
	}

	public boolean isRightClick(){
		// Bukkit has other click types, but here every click is left or right.
		return !this.leftClick;
	}

	public boolean isCancelled(){
		return this.cancelled;
	}

	public void setCancelled(boolean cancel){
		this.cancelled = cancel;
	}
}
