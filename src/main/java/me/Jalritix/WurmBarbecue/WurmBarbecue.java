/*
 * Plugin entry point. On enable it loads settings, registers the grill listener and collects COOK
 * and MELT recipes according to the config. It then optionally removes matching server furnace
 * recipes, wires the barbecue command and builds a recipe book once. The listener reads the static
 * instance and its recipe list through getPlugin and getAllRecipes. The command handler answers
 * info, usage and book requests, checking the bbq.deny and bbq.recipebook permissions.
 */
package me.Jalritix.WurmBarbecue;

import DorviVel.Listener.WurmBarbecueCookListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.Jalritix.WurmBarbecue.WurmBarbecueRecipe.WurmBarbecueRecipeType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class WurmBarbecue extends JavaPlugin{
	/**
	 * Chat prefix: a gold tag followed by yellow, so text appended after it is yellow unless it
	 * sets its own colour.
	 */
	public static final String BBQ= ChatColor.GOLD+"[BBQ] "+ChatColor.YELLOW;
	/**
	 * Set at the start of onEnable; getPlugin returns null before then.
	 */
	private static WurmBarbecue plugin;
	/**
	 * Built once in onEnable; the command hands out clones of it.
	 */
	private ItemStack recipeBook;
	
	/**
	 * Filled in onEnable with COOK recipes before MELT ones. This order decides which recipe
	 * findRecipe picks when two inputs match.
	 */
	private List<WurmBarbecueRecipe> recipes = new ArrayList<WurmBarbecueRecipe>(); 	
	//Disables
	
	private boolean cookingEnabled = true;
	/**
	 * These defaults hold only until onEnable replaces them from the configuration.
	 */
	private boolean meltingEnabled = false;
	private boolean disableFurnaceCooking = false;
	private boolean disableFurnaceMelting = false;
	
	public void onEnable(){
		// Must come first, because the listener's constructor calls getPlugin to register itself.
		plugin = this;
		
		// Defaults are ensured before any of the configuration getters below are read.
		WurmBarbecueConfigurationManager.handleConfigDefaults();
		//Bukkit Server regiesiert jetzt alle Eventlistener
		new WurmBarbecueCookListener();
		
		cookingEnabled = WurmBarbecueConfigurationManager.getEnableFoodCooking();
		meltingEnabled = WurmBarbecueConfigurationManager.getEnableOreMelting();
		
		// Recipes are loaded before the furnace removal and the book generation, because both read
		// this list.
		if(cookingEnabled){
			recipes.addAll(WurmBarbecueConfiguration.loadAllRecipes(WurmBarbecueRecipeType.COOK));
		}
		
		if(meltingEnabled){
			recipes.addAll(WurmBarbecueConfiguration.loadAllRecipes(WurmBarbecueRecipeType.MELT));
		}
		
		
		//gibt an, ob COOK / MELT Recipes in Öfen disabled werden sollen
		disableFurnaceCooking = WurmBarbecueConfigurationManager.getDisableFoodCookingInFurnaces();
		disableFurnaceMelting = WurmBarbecueConfigurationManager.getDisableOreCookingInFurnaces();
		
		if(disableFurnaceCooking){
			disableRecipesInFurnaces(WurmBarbecueRecipeType.COOK);
			
		}
		
		if(disableFurnaceMelting){
			disableRecipesInFurnaces(WurmBarbecueRecipeType.MELT);
		}
		
		//Comands initialisieren
		CommandExecutor exec = new WurmBarbecueCommandExecutor();
		// This executor handles every label routed to the command; the name check inside accepts
		// barbecue and bbq.
		getCommand("barbecue").setExecutor(exec);
		
		// Built after the flags and recipes are set, since it reads both. It is not rebuilt until
		// the next enable.
		recipeBook = generateRecipeBook();
		System.out.println("[WurmBarbecue] You are now able to use \"WurmBarbecue\" optimized for minecraft version "+this.getDescription().getVersion()+" !");
		
	}
	
	
	
	public void onDisable(){
		System.out.println("[WurmBarbecue] Plugin deactivated!");
		
	}
	
	/**
	 * Runs disableFurnaceRecipes for each product material of the given type. One material can be
	 * processed more than once.
	 */
	private void disableRecipesInFurnaces(WurmBarbecueRecipeType flag){
		for(WurmBarbecueRecipe recipe : recipes){
			if(recipe.getType()==flag){
				disableFurnaceRecipes(recipe.getProductItemStack().getType());
			}
		}
	}
	
	private void disableFurnaceRecipes(Material material){
		// Walks the server's recipe list and removes every furnace recipe whose result has this
		// material, whatever its input or data value. Removing through the iterator lets the walk
		// continue.
		Iterator<Recipe> iterator = Bukkit.recipeIterator();
		Recipe recipe;
		while(iterator.hasNext()){
			recipe = iterator.next();
			if(recipe instanceof FurnaceRecipe){
				if(recipe.getResult().getType()==material){
					iterator.remove();
				}
			}
		}
	}
	
	private ItemStack generateRecipeBook(){
		ItemStack is = new ItemStack(Material.WRITTEN_BOOK);
        //Item Metadata Object setzen
        BookMeta im = (BookMeta) is.getItemMeta();
        //Seiten setzen und Author deklarieren
        im.setDisplayName(ChatColor.GOLD+"BBQ Recipes");
        im.setAuthor(ChatColor.GREEN+"WurmBarbecue");
        // Page order: cooking title, then one page per COOK recipe or a disabled notice, then
        // melting title, then MELT pages or a notice, then a closing page.
        im.addPage(ChatColor.GOLD+"\n \n \n \n \n       BBQ Recipes \n "+ChatColor.BLACK +"  Meat & Vegetables");
        if(cookingEnabled){
        	List<WurmBarbecueRecipe> recipesForThisCathegory = getRecipes(WurmBarbecueRecipeType.COOK);
        	for(WurmBarbecueRecipe recipe : recipesForThisCathegory){
        		im.addPage(recipe.generateRecipeBookPage());
        	}
        }
        else{
        	im.addPage(ChatColor.RED+"\n \n \n \n \nBBQ cooking is disabled\n    on this server!\n "+ChatColor.GOLD +"\n        Sorry :(");
        }
        
        im.addPage(ChatColor.GOLD+"\n \n \n \n \n      BBQ Recipes \n "+ChatColor.BLACK +"   Ores & Stones");
        if(meltingEnabled){
        	List<WurmBarbecueRecipe> recipesForThisCathegory = getRecipes(WurmBarbecueRecipeType.MELT);
        	for(WurmBarbecueRecipe recipe : recipesForThisCathegory){
        		im.addPage(recipe.generateRecipeBookPage());
        	}
        }
        else{
        	im.addPage(ChatColor.RED+"\n \n \n \n \nBBQ melting is disabled\n    on this server!\n "+ChatColor.GOLD +"\n        Sorry :(");
        }
        
        im.addPage(ChatColor.GOLD+"\n \n \n \n  More to come soon... \n\n"+ChatColor.BLACK +"      Search for "+ChatColor.GREEN +"\n    'WurmBarbecue'"+ChatColor.BLACK +"\n  on bukkit/spigot for\n    more information");
        //Objekt dem ItemStack hinzufügen
        is.setItemMeta(im);
        return is;
	}
	
	public static WurmBarbecue getPlugin(){ return plugin; }
	
	/**
	 * Returns the plugin's own list, so the listener sees exactly what onEnable loaded.
	 */
	public List<WurmBarbecueRecipe> getAllRecipes(){ return recipes; }
	
	/**
	 * Filters into a new list in load order; the list is empty if no recipe has that type.
	 */
	public List<WurmBarbecueRecipe> getRecipes(WurmBarbecueRecipeType type){
		List<WurmBarbecueRecipe> list = new ArrayList<>();
		for(WurmBarbecueRecipe rec : recipes){
			if(rec.getType()==type)
				list.add(rec);
		}
		return list;
	}
	
	public boolean isCookingEnabled(){ return cookingEnabled; }
	public boolean isMeltingEnabled(){ return meltingEnabled; }
	public boolean isFurnaceCookingDisabled(){ return disableFurnaceCooking; }
	public boolean isFurnaceMeltingDisabled(){ return disableFurnaceMelting; }
	
	public class WurmBarbecueCommandExecutor implements CommandExecutor{

		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
			// Console and other non-player senders get true with no reply.
			if(!(sender instanceof Player)) return true;
			Player p = (Player) sender;
				if(cmd.getName().equalsIgnoreCase("Barbecue")||cmd.getName().equalsIgnoreCase("BBQ")){
					
					//gibt die länge der Argumente (also hinter barbecue) an
					if(args.length==0){
						
						p.sendMessage(BBQ+"WurmBarbecue Plugin Info:");
						p.sendMessage(BBQ+ChatColor.GRAY+"Plugin created by "+ChatColor.YELLOW+"GrillMeister");
						p.sendMessage(BBQ+ChatColor.GRAY+"Use "+ChatColor.YELLOW+"/bbq how"+ChatColor.GRAY+" for further information");
						p.sendMessage(BBQ+ChatColor.GRAY+"Use "+ChatColor.YELLOW+"/bbq recipes"+ChatColor.GRAY+" for a recipe book");
						p.sendMessage(BBQ+ChatColor.GRAY+"Contact me on bukkit or spigot for help!");
			
						return true;
						}
					
					else if(args.length==1){
						if(args[0].equalsIgnoreCase("how")){
							// Ops always pass; other players are refused when they hold bbq.deny.
							if(!p.isOp() && p.hasPermission("bbq.deny")){
								p.sendMessage(BBQ+ChatColor.RED+"You're not permitted to use WurmBarbecue :(");
								p.sendMessage(BBQ+ChatColor.GRAY+"Please ask an admin for the permission");
								return true;
							}
							p.sendMessage(BBQ+"WurmBarbecue allows you to cook on cool BBQ grills");
							p.sendMessage(BBQ+"instead of using furnaces!");
							p.sendMessage(BBQ+ChatColor.GRAY+"A grill consists of a half-slab / trapdoor + fire under it");
							p.sendMessage(BBQ+ChatColor.GRAY+"Drop your food onto the grill with the "+ChatColor.YELLOW+"q"+ChatColor.GRAY+"-button");
							p.sendMessage(BBQ+ChatColor.GRAY+"or right-click the grill with the food in your hand");
							return true;
						}
						
						else if(args[0].equalsIgnoreCase("recipes")||args[0].equalsIgnoreCase("recipe")){
							// This check has no op exemption, so any sender holding bbq.deny is
							// refused, op or not.
							if(p.hasPermission("bbq.deny")){
								p.sendMessage(BBQ+ChatColor.RED+"You're not permitted to use WurmBarbecue :(");
								return true;
							}
							// Requires op or bbq.recipebook.
							if(!p.isOp() && !p.hasPermission("bbq.recipebook"))
								p.sendMessage(BBQ+ChatColor.RED+"You're not permitted to see the recipes :(");
							else{
								p.sendMessage(BBQ+ChatColor.GREEN+"Here's the magic recipe book!");
								// A clone is given, so the stored book itself is never handed out.
								p.getInventory().addItem(plugin.recipeBook.clone());
							}
							return true;
						}
					}	
				}
				
				// Reached for any other argument count or unknown subcommand. Every path returns
				// true, so the usage text from the command's description is never shown.
				p.sendMessage(BBQ+ChatColor.RED+"This is not a valid command. View "+ChatColor.GOLD+"/bbq"+ChatColor.RED+" for help!");
				return true;
			
		}
		
	}

}
