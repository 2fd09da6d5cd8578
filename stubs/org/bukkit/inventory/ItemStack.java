// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{
	private ItemMeta meta;

	public ItemStack(Material type){
	}

	public boolean hasItemMeta(){
		return this.meta != null;
	}

	public ItemMeta getItemMeta(){
		return this.meta == null ? new ItemMeta() : this.meta;
	}

	public void setItemMeta(ItemMeta itemMeta){
		this.meta = itemMeta;
	}
}
