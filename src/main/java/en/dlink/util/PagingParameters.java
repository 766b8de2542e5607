/*
 * Shared paging sizes: 16 items per page, 12 for upgrade pages (16 minus 4) and for config pages,
 * and 3 navigation links.
 */
package en.dlink.util;

public interface PagingParameters {
	/**
	 * <code>ELEMENT_COUNT_PER_PAGE = 16</code>
	 */
	public static final int ELEMENT_COUNT_PER_PAGE = 16;
	public static final int ELEMENT_COUNT_PER_PAGE_FOR_UPGRADE = ELEMENT_COUNT_PER_PAGE - 4;
	public static final int LINK_COUNT_FOR_NAVIGATION = 3;
	public static final int ELEMENT_COUNT_PER_PAGE_FOR_CONFIGS = 12;

}
