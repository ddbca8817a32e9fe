/*
 * Keeps a fixed table of 23 map entries, two matching tables of points, running totals over each
 * entry's all count, and a small cache of loaded map assets of type ManagerUIEditor. loadMap
 * queues a map by path through either the shared asset manager or the local one and records the
 * path in loadedMap. When the cache is full, unloadOneLoadedMap evicts the oldest path first,
 * unloading it from whichever manager holds it and disposing its cached pixmaps. loadedMap and
 * map_tile_pixmap share the same path strings as keys, so evicting a path also drops its pixmap
 * entry.
 */
package com.alvezo.minipool.pool8ball.assets;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.screen.MapData;

public class Assets
{

	/**
	 * Set by the constructor to mapData.length, which is 23 for the table below.
	 */
	public int allpage;

	/**
	 * front[i] is the sum of all over entries 0 to i - 1, so front[0] stays 0.
	 */
	public int[] front;

	/**
	 * Paths in the order they were first loaded, so index 0 is the next one evicted. A path
	 * appears at most once because loadMap checks contains before adding it.
	 */
	public Array<String> loadedMap = new Array<String>();
	/**
	 * Keyed by the same path strings as loadedMap. Nothing in this class fills it, but when a path
	 * is evicted every Pixmap stored under it is disposed here.
	 */
	public ArrayMap<String, ArrayMap<String, Pixmap>> map_tile_pixmap = new ArrayMap<String, ArrayMap<String, Pixmap>>();
	/**
	 * In every entry as written, the second argument equals the sum of its int array, e.g. 11 + 9
	 * + 7 + 10 = 37. Entries that pass true also repeat their folder prefix in the last argument,
	 * e.g. "imap12/". Of each entry, this class reads only the all field, in the constructor.
	 */
	public MapData[] mapData = { new MapData("meiguo", 37, new int[] { 11, 9, 7, 10 }, "AMERICAN"),
			new MapData("jianada", 31, new int[] { 8, 7, 10, 6 }, "CANADA"),
			new MapData("baxi", 16, new int[] { 5, 6, 5 }, "BRAZIL"),
			new MapData("xibanya", 27, new int[] { 9, 10, 8 }, "SPAIN"),
			new MapData("yingguo", 11, new int[] { 3, 4, 4 }, "ENGLAND"),
			new MapData("faguo", 20, new int[] { 6, 6, 8 }, "FRANCE"),
			new MapData("ruishi", 35, new int[] { 11, 12, 12 }, "SWITZERLAND"),
			new MapData("danmai", 15, new int[] { 5, 4, 6 }, "DENMARK"),
			new MapData("yidali", 8, new int[] { 3, 2, 3 }, "ITALY"),
			new MapData("deguo", 12, new int[] { 4, 4, 4 }, "GERMANY"),
			new MapData("aodili", 22, new int[] { 6, 6, 5, 5 }, "AUSTRIA"),
			new MapData("imap12/eluosi", 32, new int[] { 11, 6, 5,10 }, "RUSSIA", true, "imap12/"),
			new MapData("imap13/riben", 9, new int[] { 2, 4, 3 }, "JAPAN", true, "imap13/"),
			new MapData("imap14/aodaliya", 25, new int[] { 11, 4, 7,3 }, "AUSTRILIA", true, "imap14/"),
			new MapData("map1_2/shate", 45, new int[] { 10, 11, 10,14 }, "SAUDI", true, "map1_2/"),
			new MapData("map2/zhongguo", 36, new int[] { 7, 7, 12,10 }, "CHINA", true, "map2/"),
			new MapData("map3/xinjiapo", 36, new int[] { 11, 11, 14}, "SINGAPORE", true, "map3/"),
			new MapData("map4/hanguo", 30, new int[] { 7, 11, 12}, "SOUTH KOREA", true, "map4/"),

			new MapData("map5/moxige", 35, new int[] { 8, 7,7,13 }, "MEXICO", true, "map5/"),
			new MapData("map6/yindu", 25, new int[] { 9, 6, 10}, "INDIA", true, "map6/"),
			new MapData("map7/ruidian", 30, new int[] { 12, 11, 7}, "SWEDEN", true, "map7/"),

			new MapData("map8/agenting", 22, new int[] { 6, 6,6, 4 }, "ARGENTINA", true, "map8/"),
			new MapData("map9/putaoya", 24, new int[] {7, 8, 9}, "PORTUGAL", true, "map9/"),

	};
	/**
	 * Holds 23 outer entries, the same count as mapData, and the last nine are empty. Each inner
	 * array is a pair of points. Within one outer entry, several pairs often share the same first
	 * point.
	 */
	public Vector2[][][] planeLine = { {

			new Vector2[] { new Vector2(95, 628), new Vector2(-556, 1300) },
			new Vector2[] { new Vector2(1135, 476), new Vector2(2000, -314) } ,},

			{ new Vector2[] { new Vector2(850, 103), new Vector2(2000, -245) }, 
				new Vector2[] { new Vector2(850, 103), new Vector2(-513, -580) } , }, 
				{ new Vector2[] { new Vector2(898, 430), new Vector2(2000, 1026) }, 
				    new Vector2[] { new Vector2(898, 430), new Vector2(2000, 271) } }, 
		
				{ new Vector2[] { new Vector2(530, 442), new Vector2(-720, 627) }, 
						new Vector2[] { new Vector2(1012, 500), new Vector2(2000, 104) }, 
						new Vector2[] { new Vector2(1012, 500), new Vector2(1235, -580) } }, 
				    { new Vector2[] { new Vector2(730, 139), new Vector2(2000, 549) }, 
							    new Vector2[] { new Vector2(730, 139), new Vector2(2000, -79) } }, 
				{ new Vector2[] { new Vector2(615, 589), new Vector2(2000, 870) }, 
								new Vector2[] { new Vector2(615, 589), new Vector2(-720, 862) }, 
								new Vector2[] { new Vector2(510, 277), new Vector2(-720, 564) } }, 

				{ new Vector2[] { new Vector2(316, 478), new Vector2(-720, 737) }, 
									new Vector2[] { new Vector2(695, 597), new Vector2(1936, 1300) }, 
									new Vector2[] { new Vector2(869, 241), new Vector2(1688, -580) } }, 
				{ new Vector2[] { new Vector2(316, 478), new Vector2(-720, 736) }, 
										new Vector2[] { new Vector2(844, 252), new Vector2(2000, 693) }, 
										new Vector2[] { new Vector2(844, 252), new Vector2(1427, -580) } }, 
				{ new Vector2[] { new Vector2(683, 330), new Vector2(2000, 952) }, 
										new Vector2[] { new Vector2(683, 330), new Vector2(-720, 516) }, 
										new Vector2[] { new Vector2(683, 330), new Vector2(-160, -580) } }, 
										

												{ new Vector2[] { new Vector2(449, 404), new Vector2(-720, 410) }, 
													new Vector2[] { new Vector2(767, 451), new Vector2(2000, 882) }, 
													new Vector2[] { new Vector2(767, 451), new Vector2(1338, -580) } }, 
												{ new Vector2[] { new Vector2(428, 308), new Vector2(-720, 872) }, 
															
															new Vector2[] { new Vector2(1099,488), new Vector2(2000, 830) }, 
															new Vector2[] { new Vector2(1099,488), new Vector2(2000, -366) } },
																															

														{ new Vector2[] { new Vector2(191, 347), new Vector2(-720, 52) }, 
															
										          new Vector2[] { new Vector2(191, 347), new Vector2(396, -580) } }, 
											{ new Vector2[] { new Vector2(525, 211), new Vector2(-720, 109) }, 
																						            new Vector2[] { new Vector2(675, 227), new Vector2(2000, 690) }, 
													              new Vector2[] { new Vector2(675, 227), new Vector2(1635, -580) } }, 
											{ new Vector2[] { new Vector2(921, 219), new Vector2(2000, 593) }, 
												                  new Vector2[] { new Vector2(921, 219), new Vector2(1865, -580) }, 
												                  
												                  new Vector2[] { new Vector2(707, 178), new Vector2(-720, 60) } }, 
					          { }, { }, { }, { }, { }, { }, { }, { },{} };
	/**
	 * Also holds 23 outer entries: the 7th, the 11th and the last nine are empty. Each inner array
	 * holds exactly four points.
	 */
	public Vector2[][][] shipLine = { {
					
			new Vector2[] { new Vector2(1142, 324), new Vector2(1285, 312), new Vector2(1595, 687),new Vector2(1555, 825) },
			new Vector2[] { new Vector2(791, 76), new Vector2(801, -38), new Vector2(1174, -376),new Vector2(1289, -376) },
			
			new Vector2[] { new Vector2(53, 386), new Vector2(-68, 269), new Vector2(-17, -368),new Vector2(121, -464) },
					
			},

			{
				new Vector2[] { new Vector2(1114, 280), new Vector2(1299, 314), new Vector2(1438, 799),new Vector2(1300, 926) },
				new Vector2[] { new Vector2(1114, 280), new Vector2(1234, 228), new Vector2(1740, 439),new Vector2(1788, 561) },
				new Vector2[] { new Vector2(1114, 280), new Vector2(1237, 187), new Vector2(1228, -357),new Vector2(1103, -446) }

				,},

			{ 
				new Vector2[] { new Vector2(941, 490 ), new Vector2(1025, 581), new Vector2(1052,1151),new Vector2(976, 1249) },
				new Vector2[] { new Vector2(698, 105), new Vector2(1033, 63), new Vector2(1566,833),new Vector2(1408, 1132) },
				new Vector2[] { new Vector2(698, 105), new Vector2(931, 176), new Vector2(1428,-315),new Vector2(1361,-549) }
				},

						{ 
					
							new Vector2[] { new Vector2(304, 602), new Vector2(58, 585), new Vector2(-168,1),new Vector2(3, -178) },
							new Vector2[] { new Vector2(304, 602), new Vector2(122,495), new Vector2(-80, -359),new Vector2(35, -537) }

							,},

					{ 
						new Vector2[] { new Vector2(807, 231), new Vector2(1017, 283), new Vector2(1113, 806),new Vector2(934, 929) },
						new Vector2[] { new Vector2(509, 40), new Vector2(291, 121), new Vector2(-172, -306),new Vector2(-108, -530) }
						,},

					{ 
						new Vector2[] { new Vector2(426, 156), new Vector2(275, 281), new Vector2(-411,117),new Vector2(-489, -63) },
						new Vector2[] { new Vector2(865, 99), new Vector2(909,2), new Vector2(735,-378),new Vector2(632, -408) }
						,},

					{},
													{ 
						new Vector2[] { new Vector2(367, 581), new Vector2(486, 636), new Vector2(561,1077),new Vector2(466, 1168) },
						new Vector2[] { new Vector2(816, 171), new Vector2(978, 15), new Vector2(1603,207),new Vector2(1649, 428) },
						new Vector2[] { new Vector2(286, 235), new Vector2(76, 279), new Vector2(-168,-104),new Vector2(-40, -275) }
						,},
													
													{ 
														new Vector2[] { new Vector2(665, 594),new Vector2(668, 519), new Vector2(903, 318), new Vector2(978, 326) },
														new Vector2[] { new Vector2(795, 228), new Vector2(608, 117), new Vector2(-495, 150),new Vector2(-675, 272) }
														,},

														{ 
															new Vector2[] { new Vector2(484, 579), new Vector2(302, 570), new Vector2(92,975),new Vector2(204, 1118) },
															new Vector2[] { new Vector2(833, 613), new Vector2(977, 640), new Vector2(1179,1096),new Vector2(1103, 1221) }
															,},
															{},
															{ 
																new Vector2[] { new Vector2(1172, 603), new Vector2(1271, 664), new Vector2(1799,587),new Vector2(1877, 500) },
																new Vector2[] { new Vector2(1250, 292), new Vector2(1357, 177), new Vector2(1235,-331),new Vector2(1086, -384) },
																new Vector2[] { new Vector2(1172, 187), new Vector2(1254, 282), new Vector2(1756,293),new Vector2(1842, 203) }
																,},

																{ 
																	new Vector2[] { new Vector2(557, 306), new Vector2(490, 275), new Vector2(289,403),new Vector2(289, 476) },
																	new Vector2[] { new Vector2(460, 120), new Vector2(502, 36), new Vector2(515, -477),new Vector2(478, -563) },
																	new Vector2[] { new Vector2(852, 605), new Vector2(1006, 690), new Vector2(1764,508),new Vector2(1863, 363) }
																	,},

																	{ 
																		new Vector2[] { new Vector2(309, 208), new Vector2(46, 202), new Vector2(-163,721),new Vector2(29, 899) },
																		new Vector2[] { new Vector2(798, 49), new Vector2(655, 16), new Vector2(158, -518),new Vector2(136, -663) },
																		new Vector2[] { new Vector2(968, 360), new Vector2(1157, 379), new Vector2(1737,1003),new Vector2(1741, 1192) }
																		,},
				{}, { }, { }, { }, { }, { }, { }, { },{} };

	public Assets()
	{

		allpage = mapData.length;
		front = new int[mapData.length];
		// The loop starts at 1 because front[0] keeps Java's default 0. Each step adds the
		// previous entry's count to the previous total.
		for (int i = 1; i < front.length; i++)
		{
			// With the table above, front[1] = 0 + 37 = 37 and front[2] = 37 + 31 = 68.
			front[i] = front[i - 1] + mapData[i - 1].all;
		}
	}

	/**
	 * path is both the asset name and the cache key. isLocal picks the manager, and local is used
	 * only in the local branch. Loading a path that is already listed does nothing and does not
	 * move it, so eviction goes by first load, not by last use.
	 */
	public void loadMap(String path, boolean isLocal, String local)
	{
		if (!isLocal)
		{
			// 没有加载过该地图
			if (!loadedMap.contains(path, false))
			{
				// The cap is checked before adding. Below performance 2, one map is kept, so a new
				// path always replaces the one listed. Otherwise up to three are kept: with three
				// paths listed, loading a fourth evicts loadedMap[0] and leaves three.
				if (AssetsValues.performance < 2)
				{
					if (loadedMap.size >= 1)
					{
						unloadOneLoadedMap();
					}
				} else
				{
					if (loadedMap.size >= 3)
					{
						unloadOneLoadedMap();
					}
				}
				// Appending puts the new path last in eviction order.
				loadedMap.add(path);
				// The shared manager gets a parameter built from the fixed "ccs/" folder.
				MyAssets.getManager().load(path, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			}
		} else
		{
			// 没有加载过该地图
			if (!loadedMap.contains(path, false))
			{
				// Uses the same cap rule as the shared-manager branch, so both managers count
				// against one combined list.
				if (AssetsValues.performance < 2)
				{
					if (loadedMap.size >= 1)
					{
						unloadOneLoadedMap();
					}
				} else
				{
					if (loadedMap.size >= 3)
					{
						unloadOneLoadedMap();
					}
				}
				// Appending puts the new path last in eviction order.
				loadedMap.add(path);
				// The local manager gets the caller's folder and a reference to itself in the
				// parameter.
				MyAssets.getLocal().load(path, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter(local, MyAssets.getLocal()));
			}
		}
	}

	/**
	 * Needs loadedMap to be non-empty, since removeIndex(0) on an empty libGDX Array throws. Both
	 * calls in loadMap check size >= 1 first.
	 */
	private void unloadOneLoadedMap()
	{
		// Index 0 is the oldest path.
		String unloadName = loadedMap.removeIndex(0);
		// The shared manager is checked before the local one, and only one of them is asked to
		// unload. A path held by neither is simply dropped from the list.
		if (MyAssets.getManager().contains(unloadName))
		{
			MyAssets.getManager().unload(unloadName);
		} else if (MyAssets.getLocal().contains(unloadName))
		{
			MyAssets.getLocal().unload(unloadName);
		}
		// removeKey returns null when no pixmaps were stored under the path, hence the check
		// below.
		ArrayMap<String, Pixmap> removedPixmaps = map_tile_pixmap.removeKey(unloadName);
		// A map loaded by LoadingScreen alone has no pixmaps cached.
		if (removedPixmaps != null)
		for (Pixmap pixmap : removedPixmaps.values())
		{
			// Disposing here frees each Pixmap's native memory as soon as its map leaves the
			// cache.
			pixmap.dispose();
		}

	}
}
