/* Stand-in for the Bukkit API: a written book's author and pages. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class here, where Bukkit's BookMeta is an interface.
 */
public class BookMeta extends ItemMeta {
	private String author;
	private List<String> pages = new ArrayList<String>();

	public void setAuthor(String author) {
		this.author = author;
	}

	public void addPage(String... pages) {
		this.pages.addAll(Arrays.asList(pages));
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = getPages();
		return copy;
	}
}
