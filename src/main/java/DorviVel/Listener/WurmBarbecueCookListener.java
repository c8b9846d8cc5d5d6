/*
 * Turns item entities into a grill cooking process. Food that matches a recipe is either dropped
 * by a player or placed by right-clicking a grill. A precooking task then checks once a second
 * whether the item lies on a grill, which is a slab, double slab or trapdoor with fire directly
 * beneath it. Once the grill is confirmed, that task locks pickup, sends the recipe's start
 * message and schedules a cooking task. After the cooking time, the cooking task drops the product
 * stack and removes the raw item. Dropped items get a numbered lore line so separate drops do not
 * merge, and picking an item up clears that line.
 */
package DorviVel.Listener;

import java.util.ArrayList;
import java.util.List;

import me.Jalritix.WurmBarbecue.WurmBarbecue;
import me.Jalritix.WurmBarbecue.WurmBarbecueRecipe;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class WurmBarbecueCookListener implements Listener{
	
	/**
	 * Block types that count as the grill plate, compared by identity against the item's own block
	 * or the block below it.
	 */
	public static final Material[] SUPPORTED_GRILL_SURFACES = {Material.STEP,Material.DOUBLE_STEP,Material.TRAP_DOOR, Material.IRON_TRAPDOOR};
	/**
	 * Only fire counts as the heat source under the plate.
	 */
	public static final Material[] SUPPORTED_GRILL_FIRES = {Material.FIRE};
	
	/**
	 * Grows by one for each handled drop and is written into that drop's lore, so each tagged
	 * stack differs from the previous one and drops are kept as separate entities.
	 */
	private int antiStackCounter = 0;
	
	/**
	 * Registering in the constructor means that creating an instance is what activates the
	 * handlers; each further instance would register them again.
	 */
	public WurmBarbecueCookListener(){
		Bukkit.getPluginManager().registerEvents(this, WurmBarbecue.getPlugin());
	}
	
	/**
	 * Linear scan with reference equality, which is enough because Material is an enum.
	 */
	private static boolean isSupportedGrillSurface(Material material){
		for(Material mat: SUPPORTED_GRILL_SURFACES){
        	if(material==mat){
        		return true;
        	}
        }
		return false;
	}
	
	private static boolean isSupportedGrillFire(Material material){
		for(Material mat: SUPPORTED_GRILL_FIRES){
        	if(material==mat){
        		return true;
        	}
        }
		return false;
	}
	
	//prüft darüber hinaus, ob er darunter TRAP_DOOR, STEP / FIRE hat
	private static boolean isOnGrill(Block itemBlock){
		// There are two cases. If the block itself is a plate, fire must be one block below it. If
		// the block sits on a plate, fire must be two blocks below it. For an item resting on a
		// slab, the item's block is the air above the slab, so the second case applies; for a
		// clicked slab, the first case applies. If neither holds, relative stays null and the
		// result is false.
		Block relative = null;
		if(isSupportedGrillSurface(itemBlock.getType())){
			relative = itemBlock.getRelative(BlockFace.DOWN);
		}
		else{
			if(isSupportedGrillSurface(itemBlock.getRelative(BlockFace.DOWN).getType()))
				relative = itemBlock.getRelative(BlockFace.DOWN,2);
		}
		if(relative!=null && isSupportedGrillFire(relative.getType())){
			return true;	
		}
		return false;
		
	}
	
	/**
	 * Returns the first recipe, in the plugin's list order, whose input matches both material and
	 * durability, or null if none does. Amount and meta are ignored, so lore-tagged stacks still
	 * match.
	 */
	public WurmBarbecueRecipe findRecipe(ItemStack stack){
		WurmBarbecueRecipe finalRecipe = null;
		Material type = stack.getType();
		short durability = stack.getDurability();
		for(WurmBarbecueRecipe searchRecipe : WurmBarbecue.getPlugin().getAllRecipes()){
			if(searchRecipe.getEductItemStack().getType()==type&&searchRecipe.getEductItemStack().getDurability()==durability){
				finalRecipe = searchRecipe;
				break;
			}	
		}
		return finalRecipe;
	}
	
	//item wird gedroppt
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e){
		Item drop = e.getItemDrop();
		ItemStack dropStack = drop.getItemStack();
		WurmBarbecueRecipe recipe = findRecipe(dropStack);
		if(recipe!=null){
			Player player = e.getPlayer();
			// Non-ops holding bbq.deny drop the item normally, untagged and never cooked; ops are
			// not blocked here.
			if(!player.isOp() && player.hasPermission("bbq.deny")) return;
			
			//Item markieren, damit gedroppte Items nicht zusammengefasst werden
			ItemMeta meta = dropStack.getItemMeta();
			List<String> lore = new ArrayList();
			lore.add("BBQ-Item "+antiStackCounter);
			antiStackCounter++;
			meta.setLore(lore);
			// getItemMeta hands back a copy, so the lore only takes effect once the meta is set
			// back on the entity's stack.
			drop.getItemStack().setItemMeta(meta);
	
			// No amount is passed, so the precooking task reads the stack size itself once the
			// item has landed.
			BukkitRunnable precookingRunnable = new PrecookingRunnable(drop,recipe,player);
			// First run after 20 ticks, then every 20 ticks, which is about once a second.
			precookingRunnable.runTaskTimer(WurmBarbecue.getPlugin(), 20, 20);
		}
	
	}
	
	//player rechtsklickt einen Block
	@EventHandler
	public void onPlayerClickOnGrill(PlayerInteractEvent e){
		// Only right-clicks on a block with something in hand are handled, and the clicked block
		// itself must pass the grill test.
		if(e.getAction()==Action.RIGHT_CLICK_BLOCK&&e.getItem()!=null){
			boolean isOnGrill = WurmBarbecueCookListener.isOnGrill(e.getClickedBlock());
			if(isOnGrill){
				WurmBarbecueRecipe recipe = findRecipe(e.getItem());
				if(recipe!=null){
					e.setUseItemInHand(Event.Result.DENY); //werfen verhindern
					e.setUseInteractedBlock(Event.Result.DENY);//Block rechtsklicken verhindern
					Player player = e.getPlayer();
					// The click is already denied above, so a non-op with bbq.deny loses the
					// normal interaction but places nothing.
					if(!player.isOp() && player.hasPermission("bbq.deny")) return;
					Location grillDropLocation = e.getClickedBlock().getLocation();
					grillDropLocation.add(0.5,1.3,0.5); //item droppt mittig etwas über dem block
					Item item;
					if(player.isSneaking()){
						//beim Sneaken wird der ganze Stack auf den Grill gelegt
						ItemStack cookingStack = player.getItemInHand();
						// The whole hand stack goes onto the grill and the hand is emptied.
						item = player.getWorld().dropItem(grillDropLocation, cookingStack);
						item.setVelocity(new Vector(0,0.1,0));
						player.setItemInHand(new ItemStack(Material.AIR));
					}
					else{
						ItemStack handStack = player.getItemInHand();
						// Without sneaking only one item moves. With 5 in hand, one is dropped and
						// 4 remain; with 1, the hand is set to air instead of keeping a zero-size
						// stack.
						ItemStack cookingStack = handStack.clone();
						cookingStack.setAmount(1);
						item = player.getWorld().dropItem(grillDropLocation, cookingStack);
						item.setVelocity(new Vector(0,0.1,0));
						handStack.setAmount(handStack.getAmount()-1);
						player.setItemInHand(handStack.getAmount()>0 ? handStack : new ItemStack(Material.AIR));
					}
					// A 40-tick delay stops the item from being picked up straight away, before
					// precooking sets a longer delay.
					item.setPickupDelay(40);
					
					//Grill Anfang
					BukkitRunnable precookingRunnable = new PrecookingRunnable(item,recipe,item.getItemStack().getAmount(),player);
					precookingRunnable.runTaskTimer(WurmBarbecue.getPlugin(), 20, 20);
							
					
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e){
		// When the first lore line contains the BBQ marker, the lore is cleared, so the picked-up
		// stack no longer carries the drop tag.
		ItemStack stack = e.getItem().getItemStack();
		ItemMeta meta = stack.getItemMeta();
		if(meta.hasLore()){ //nur Items beachten, welches eine Lore hat
			if(meta.getLore().get(0).contains("BBQ-Item")){
				meta.setLore(new ArrayList());
				stack.setItemMeta(meta);
			}
		}
	}
	
	
	
	/**
	 * Polls one item per run until it rests on the ground, or after three misses regardless. It
	 * then either starts cooking or just stops.
	 */
	public class PrecookingRunnable extends BukkitRunnable{
		/**
		 * Counts runs in which the item was still airborne. At 3 the ground check is skipped, so
		 * the decision comes on the fourth run at the latest.
		 */
		private int counter;
		private Item item;
		private WurmBarbecueRecipe recipe;
		/**
		 * Zero means the amount is not known yet (drop path); it is then taken from the stack when
		 * cooking starts.
		 */
		private int amount;
		private Player player;
		public PrecookingRunnable(Item item, WurmBarbecueRecipe recipe,Player player){
			this.item = item;
			this.recipe = recipe;
			this.player = player;
			
		}
		
		public PrecookingRunnable(Item item, WurmBarbecueRecipe recipe, int amount, Player player){
			this.item = item;
			this.recipe = recipe;
			this.player = player;
			this.amount = amount;
			
		}
		
		
		public void run(){
			//es sollen nur items gegrillt werden, die am Boden liegen (nach 3 Versuchen wird trotzdem geprüft)
			if(item.isOnGround()||counter>=3){
				
				//Liegt das Item auf einem Grill?
				boolean isOnGrill = WurmBarbecueCookListener.isOnGrill(item.getLocation().getBlock());
				// Whether or not the item is on a grill, the task cancels itself right after this
				// check, so an item that lands off a grill is never checked again.
				if(isOnGrill){
					//Cooking System
					
					//Menge wurde noch nicht übergeben (gedropptes Item)
					if(amount==0){
						amount = item.getItemStack().getAmount();
					
					
					}
					
					// Stack size tiers add a recipe-wide factor. 1 to 3 items use the base time, 4
					// to 10 add factor 1, 11 to 32 add factor 2, and above 32 add factor 3. For
					// example, base 10 with 16 items gives 10 plus factor 2.
					int cookingTime = recipe.getCookingTime();
					
					//Factors bei höherer Stacksize
					if(amount>3&&amount<=10) cookingTime = cookingTime+WurmBarbecueRecipe.getFactor1();
					else if(amount>10&&amount<=32) cookingTime = cookingTime+WurmBarbecueRecipe.getFactor2();
					else if(amount>32) cookingTime = cookingTime+WurmBarbecueRecipe.getFactor3();
					
					String eductMessage = recipe.getEductMessage();
					
					
					//Item markieren, damit es nicht entfernt werden kann!
					item.setPickupDelay(cookingTime*25); //ca. Festgelegte Zeit ins Grillen
					
					if(eductMessage!=null&&eductMessage.length()>0){
						player.sendMessage(WurmBarbecue.BBQ+eductMessage);
					}
						
					// Pickup is locked for cookingTime×25 ticks while the product appears after
					// cookingTime×20 ticks, so the raw item stays locked past the cook. With
					// cookingTime 10, that is 250 ticks against 200.
					CookingRunnable cooking = new CookingRunnable(item,recipe,amount,player);
					cooking.runTaskLater(WurmBarbecue.getPlugin(), cookingTime*20);
					
				}
				this.cancel();
			
			
			}
			else{
				counter++;
			}
		}
	}
	
	/**
	 * Runs once, after the cooking time, to replace the raw item with the product.
	 */
	public class CookingRunnable extends BukkitRunnable{
		private Item item;
		private int amount;
		private WurmBarbecueRecipe recipe;
		private Player player;
		public CookingRunnable(Item item, WurmBarbecueRecipe recipe, int amount, Player player){
			this.item = item;
			this.amount = amount;
			this.recipe = recipe;
			this.player = player;
		}
		
		public void run(){
			String productMessage = recipe.getProductMessage();
			if(productMessage!=null&&productMessage.length()>0){
				player.sendMessage(WurmBarbecue.BBQ+productMessage);
			}
			World world = item.getWorld();
			// The recipe's product is cloned so that setting the amount leaves the stored recipe
			// stack unchanged. The amount is the one recorded when cooking started, not the item's
			// current size.
			ItemStack productStack = recipe.getProductItemStack().clone();
			productStack.setAmount(amount);
			// The product spawns 0.35 above the raw item and is pushed upward. The raw entity is
			// removed last, after its location has served both the drop and the smoke effect.
			Item product = world.dropItem(item.getLocation().add(new Vector(0,0.35,0)), productStack);
			product.setVelocity(new Vector(0,0.2,0));
			world.playEffect(item.getLocation(),  Effect.EXTINGUISH, 1);
			//kleine Rauchreste Effekt (immer Beim Item-Out-Zeitpunkt
			item.remove();
		}
	}
}
