/*
 * Holds one recipe. It stores the item that goes in and the one that comes out, a cooking time,
 * whether the recipe cooks or melts, the chat messages for both stages and the texts of its
 * recipe-book page. The nested type maps COOK and MELT to the integer ids stored in recipe files.
 * The three multiple-item factors are static: they are read from the main configuration once, when
 * the class initializes, and are shared by every recipe's book page.
 */
package me.Jalritix.WurmBarbecue;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class WurmBarbecueRecipe {

	public static enum WurmBarbecueRecipeType {
		
		COOK(0), MELT(1);
		
		private int id;
		
		WurmBarbecueRecipeType(int id) {
			this.id = id;
		}
		
		public int getId() {
			return id;
		}
		
		/**
		 * Inverse of getId for 0 and 1; any other id, negative ones included, falls to the default
		 * branch and gives COOK.
		 */
		public static WurmBarbecueRecipeType getType(int id) {
			switch(id) {
				case 0: default: 
					return COOK;
				case 1: 
					return MELT;
			}
		}
		
	}
	
	/**
	 * Read once at class initialization, so later changes to CONFIG are not seen by these fields.
	 */
	private static int factor1 = WurmBarbecueConfigurationManager.CONFIG.getInt("WurmBarbecue.Main.Multiple Items.Factor 1"),
			factor2 = WurmBarbecueConfigurationManager.CONFIG.getInt("WurmBarbecue.Main.Multiple Items.Factor 2"),
			factor3 = WurmBarbecueConfigurationManager.CONFIG.getInt("WurmBarbecue.Main.Multiple Items.Factor 3");
	
	private ItemStack eductItemStack, productItemStack;
	private WurmBarbecueRecipeType type;
	private int cookingTime;
	private String eductMessage, productMessage;
	private String eductName, productName;
	private String recipeName, recipeDescription;
	
	public WurmBarbecueRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, WurmBarbecueRecipeType type) {
		this(eductMaterial, productMaterial, cookingTime, type, "", "");
	}
	
	/**
	 * Uses the Material enum names, e.g. "RAW_BEEF", as educt and product names and leaves the
	 * recipe name and description empty; eductMaterial and productMaterial must not be null here.
	 */
	public WurmBarbecueRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, WurmBarbecueRecipeType type, String eductMessage, String productMessage) {
		this(eductMaterial, productMaterial, cookingTime, type, eductMessage, productMessage, 
				eductMaterial.getType().toString(), productMaterial.getType().toString(), "", "");
	}
	
	public WurmBarbecueRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, WurmBarbecueRecipeType type, 
			String eductMessage, String productMessage, 
			String eductName, String productName, 
			String recipeName, String recipeDescription) {
		this.eductItemStack = eductMaterial;
		this.productItemStack = productMaterial;
		this.cookingTime = cookingTime;
		this.type = type;
		this.eductMessage = eductMessage;
		this.productMessage = productMessage;
		this.eductName = eductName;
		this.productName = productName;
		this.recipeName = recipeName;
		this.recipeDescription = recipeDescription;
	}
	
	/**
	 * Builds the page as colour-coded text: recipe name in gold and description in green, then in
	 * black the educt, the product and the cooking time, followed by the extra seconds for each
	 * stack-size band. For the default beef recipe with factors 10, 30 and 90, it lists "> 45
	 * seconds" and "> 33-64: +90 secs".
	 */
	public String generateRecipeBookPage() {
		String page = ChatColor.GOLD + this.recipeName + "\n" +
				ChatColor.GREEN + this.recipeDescription + ChatColor.BLACK + "\n" +
				"> " + this.eductName + "\n" + 
				"> " + this.productName + "\n" + 
				"> " + this.cookingTime + " seconds" + " \n\n" +
				ChatColor.GREEN + "For more than one...\n" + ChatColor.BLACK + 
				"> 04-10: +" + factor1 + " secs\n" +
				"> 10-32: +" + factor2 + " secs\n" +
				"> 33-64: +" + factor3 + " secs";
				
		return page;
	}

	public static int getFactor1() {
		return factor1;
	}

	public static int getFactor2() {
		return factor2;
	}

	public static int getFactor3() {
		return factor3;
	}
	
	public ItemStack getEductItemStack() {
		return eductItemStack;
	}
	
	public ItemStack getProductItemStack() {
		return productItemStack;
	}
	
	public int getCookingTime() {
		return cookingTime;
	}

	public WurmBarbecueRecipeType getType() {
		return type;
	}

	public String getEductMessage() {
		return eductMessage;
	}

	public String getProductMessage() {
		return productMessage;
	}

	public String getEductName() {
		return eductName;
	}

	public String getProductName() {
		return productName;
	}

	public String getRecipeName() {
		return recipeName;
	}

	public String getRecipeDescription() {
		return recipeDescription;
	}
	
}
