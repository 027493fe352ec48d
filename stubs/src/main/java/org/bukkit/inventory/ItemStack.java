// Stand-in for Bukkit's item stack.
package org.bukkit.inventory;

/**
 * Equality here is by identity, unlike Bukkit's ItemStack, which compares type, amount and item
 * data.
 */
public class ItemStack {
    private final int typeId;
    private int amount;

    public ItemStack(int typeId, int amount) {
        this.typeId = typeId;
        this.amount = amount;
    }

    public int getTypeId() { return typeId; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }
}
