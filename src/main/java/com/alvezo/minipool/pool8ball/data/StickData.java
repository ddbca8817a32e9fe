/*
 * Static tables describing cue sticks. In sticks, each entry is one StickDataOne, and its array
 * index is the stick id used elsewhere. stickshowseq and stickunlockseq list the same 44
 * StickDataLink entries in two different orders; each entry points into sticks through its id and
 * carries an exp value. sticklinklist pairs the country sticks at indices 1 to 14 with their
 * same-named copies further down the array. All data is fixed when the class loads, and UserData
 * keeps the chosen stick as a plain index clamped to this array's length.
 */
package com.alvezo.minipool.pool8ball.data;

import com.badlogic.gdx.utils.IntMap;

/**
 * sticks holds 61 entries. Index 0 is the basic wooden stick. Indices 1 to 14 are country sticks
 * with unlocktype 0 and a level. Indices 15 to 24 are three-star sticks without animation, and 25
 * to 34 are four- and five-star sticks with animation. Indices 35 to 60 are country sticks in
 * alphabetical order, most with unlock values of -1. Because other tables refer to positions,
 * inserting or reordering entries shifts every later id. Where aniPath ends in .skel, effType is
 * 1; where it ends in .png, effType is 2.
 */
public class StickData {
	/** 球杆数据
	 *  决定本地球杆def球杆贴图，皮肤文件路径，网络稀有度，解锁类型及等级（<0永久不可用）
	 *  */
	public static StickDataOne[] sticks=new StickDataOne[]{
		//普通
		new StickDataOne("Wood","stick0",1, -1, -1),

		//美国、加拿大、巴西、西班牙
		//英国、法国、瑞士、丹麦
		//意大利、德国、奥地利、俄罗斯
		//日本、澳大利亚

		//美国
		new StickDataOne("United States","UnitedStates",2,0,11,
				"spine_stick2/usa.skel","effect_stick2/usa",1,520),
		//加拿大
		new StickDataOne("Canada","Canada",2,0,45,
				"spine_stick2/canada.skel","effect_stick2/canada",1,520),
		//巴西
		new StickDataOne("Brazil","Brazil",2,0,73,
				"spine_stick2/brazil.skel","effect_stick2/brazil",1,520),
		//西班牙
		new StickDataOne("Spain","Spain",2,0,93,
				"spine_stick2/spain.skel","effect_stick2/spain",1,520),
		//英国
		new StickDataOne("United Kingdom","UnitedKingdom",2,0,114,
				"spine_stick2/uk.skel","effect_stick2/uk",1,520),
		//法国
		new StickDataOne("France","France",2,0,128,
				"spine_stick2/france.skel","effect_stick2/france",1,520),
		//瑞士
		new StickDataOne("Switzerland","Switzerland",2,0,153,
				"spine_stick2/switzerland.skel","effect_stick2/switzerland",1,520),
		//丹麦
		new StickDataOne("Denmark","Denmark",2,0,182,
				"spine_stick2/denmark.skel","effect_stick2/denmark",1,520),
		//意大利
		new StickDataOne("Italy","Italy",2,0,195,
				"spine_stick2/italy.skel","effect_stick2/italy",1,520),
		//德国
		new StickDataOne("Germany","Germany",2,0,204,
				"spine_stick2/germany.skel","effect_stick2/germany",1,520),
		//奥地利
		new StickDataOne("Austria","Austria",2,0,218,
				"spine_stick2/austria.skel","effect_stick2/austria",1,520),
		//俄罗斯
		new StickDataOne("Russia","Russia",2,0,245,
				"spine_stick2/russia.skel","effect_stick2/russia",1,520),
		//日本
		new StickDataOne("Japan","Japan",2,0,268,
				"spine_stick2/japan.skel","effect_stick2/japan",1,520),
		//澳大利亚
		new StickDataOne("Australia","Australia",2,0,286,
				"spine_stick2/australia.skel","effect_stick2/australia",1,520),

		//荣耀
		//沙漠绿洲
		new StickDataOne("Desert Oasis","stick4",3, 0,5),
		//胡桃夹子的王子
		new StickDataOne("Nutcracker Prince","stick23",3, 0,20),
		//野兽王
		new StickDataOne("Beast Master","stick24",3, 0,60),
		//乌木
		new StickDataOne("Ebony","stick1",3, 2,40),
		//钛合金
		new StickDataOne("Titanium","stick2",3, 2,80),
		//紫檀
		new StickDataOne("Mahogany","stick3",3, 2,120),
		//多立克
		new StickDataOne("Doric","stick22",3, 2,160),
		//野玫瑰
		new StickDataOne("Wild Rose","stick5",3, 2,200),
		//猎豹之魂
		new StickDataOne("Cheetah Soul","stick6",3, 2,240),
		//心在海洋
		new StickDataOne("Ocean Heart","stick21",3, 2,280),

		//骑士之剑
		new StickDataOne("Knight Sword","stick25",4, 0,100,
				"spine_stick/qg4_1.skel","effect_stick/4_1",1,527),
		//领主权杖
		new StickDataOne("Lord Scepter","stick26",4, 0,140,
				"spine_stick/qg4_2.skel","effect_stick/4_2",1,528),
		//冰冻仙境
		new StickDataOne("Frozen Fairyland","stick27",4, 3,70,
				"spine_stick/key4_3.png","effect_stick/4_3",2,524),
		//幽灵曲线
		new StickDataOne("Spectre Breath","stick28",4, 3,140,
				"spine_stick/qg4_4.skel","effect_stick/4_4",1,529),
		//机械蒸汽
		new StickDataOne("Steampunk ","stick29",4, 3,210,
				"spine_stick/qg4_5.skel",null,1,514),

		new StickDataOne("Candy Paradise","stick30",5, 0,170,
				"spine_stick/key5_1.png","effect_stick/5_1",2,527),
		new StickDataOne("Gold Moon Legend","stick31",5, 0,230,
				"spine_stick/qg5_2.skel","effect_stick/5_2",1,541),
		new StickDataOne("Blaze Fury","stick32",5, 4,70,
				"spine_stick/qg5_3.skel","effect_stick/5_3",1,530),
		new StickDataOne("Pharaoh Wand","stick33",5, 4,140,
				"spine_stick/qg5_4.skel","effect_stick/5_4",1,525),
		new StickDataOne("Golden Age ","stick34",5, 4,210,
				"spine_stick/qg5_5.skel","effect_stick/5_5",1,525),

		//限定
		//阿根廷
		new StickDataOne("Argentina","Argentina",2,-1,-1,
				"spine_stick2/argentina.skel","effect_stick2/argentina",1,520),
		//澳大利亚
		new StickDataOne("Australia","Australia",2,-1,-1,
				"spine_stick2/australia.skel","effect_stick2/australia",1,520),
		//奥地利
		new StickDataOne("Austria","Austria",2,-1,-1,
				"spine_stick2/austria.skel","effect_stick2/austria",1,520),
		//巴西
		new StickDataOne("Brazil","Brazil",2,-1,-1,
				"spine_stick2/brazil.skel","effect_stick2/brazil",1,520),
		//加拿大
		new StickDataOne("Canada","Canada",2,-1,-1,
				"spine_stick2/canada.skel","effect_stick2/canada",1,520),
		//中国
		new StickDataOne("China","China",2,0,355,
				"spine_stick2/china.skel","effect_stick2/china",1,520),
		//丹麦
		new StickDataOne("Denmark","Denmark",2,-1,-1,
				"spine_stick2/denmark.skel","effect_stick2/denmark",1,520),
		//埃及
		new StickDataOne("Egypt","Egypt",2,-1,-1,
				"spine_stick2/egypt.skel","effect_stick2/egypt",1,520),
		//法国
		new StickDataOne("France","France",2,-1,-1,
				"spine_stick2/france.skel","effect_stick2/france",1,520),
		//德国
		new StickDataOne("Germany","Germany",2,-1,-1,
				"spine_stick2/germany.skel","effect_stick2/germany",1,520),
		//印度
		new StickDataOne("India","India",2,-1,-1,
				"spine_stick2/india.png","effect_stick2/india",2,520),
		//意大利
		new StickDataOne("Italy","Italy",2,-1,-1,
				"spine_stick2/italy.skel","effect_stick2/italy",1,520),
		//日本
		new StickDataOne("Japan","Japan",2,-1,-1,
				"spine_stick2/japan.skel","effect_stick2/japan",1,520),
		//韩国
		new StickDataOne("Korea","Korea",2,0,425,
				"spine_stick2/korea.skel","effect_stick2/korea",1,520),
		//墨西哥
		new StickDataOne("Mexico","Mexico",2,0,457,
				"spine_stick2/mexico.skel","effect_stick2/mexico",1,520),
		//荷兰
		new StickDataOne("Netherlands","Netherlands",2,-1,-1,
				"spine_stick2/holland.skel","effect_stick2/holland",1,520),
		//葡萄牙
		new StickDataOne("Portugal","Portugal",2,-1,-1,
				"spine_stick2/portugal.skel","effect_stick2/portugal",1,520),
		//俄罗斯
		new StickDataOne("Russia","Russia",2,-1,-1,
				"spine_stick2/russia.skel","effect_stick2/russia",1,520),
		//沙特
		new StickDataOne("Saudi Arabia","SaudiArabia",2,0,311,
				"spine_stick2/sabic.skel","effect_stick2/sabic",1,520),
		//新加坡
		new StickDataOne("Singapore","Singapore",2,0,391,
				"spine_stick2/singapore.png","effect_stick2/singapore",2,520),
		//南非
		new StickDataOne("South Africa","SouthAfrica",2,-1,-1,
				"spine_stick2/za.skel","effect_stick2/za",1,520),
		//西班牙
		new StickDataOne("Spain","Spain",2,-1,-1,
				"spine_stick2/spain.skel","effect_stick2/spain",1,520),
		//瑞典
		new StickDataOne("Sweden","Sweden",2,-1,-1,
				"spine_stick2/sweden.skel","effect_stick2/sweden",1,520),
		//瑞士
		new StickDataOne("Switzerland","Switzerland",2,-1,-1,
				"spine_stick2/switzerland.skel","effect_stick2/switzerland",1,520),
		//英国
		new StickDataOne("United Kingdom","UnitedKingdom",2,-1,-1,
				"spine_stick2/uk.skel","effect_stick2/uk",1,520),
		//美国
		new StickDataOne("United States","UnitedStates",2,-1,-1,
				"spine_stick2/usa.skel","effect_stick2/usa",1,520),
	};
	
	/**球杆展示顺序
	 * */
	public static StickDataLink[] stickshowseq=new StickDataLink[]{
		new StickDataLink(),
		
		new StickDataLink(16,2,1,200),
		new StickDataLink(17,3,4,250),
		new StickDataLink(18,4,7,250),
		new StickDataLink(19,5,10,250),
		new StickDataLink(20,6,13,250),
		new StickDataLink(21,7,16,250),
		new StickDataLink(22,8,19,250),
		new StickDataLink(23,9,22,250),
		new StickDataLink(24,10,25,250),
		new StickDataLink(25,11,28,250),
		
		new StickDataLink(26,12,5,480),
		new StickDataLink(27,13,8,480),
		new StickDataLink(28,14,11,480),
		new StickDataLink(29,15,14,480),
		new StickDataLink(30,16,17,480),
		new StickDataLink(31,17,20,480),
		new StickDataLink(32,18,23,480),
		new StickDataLink(33,19,3,350),
		new StickDataLink(34,20,26,480),
		new StickDataLink(35,21,29,480),
		
		new StickDataLink(61,22,2,200),
		new StickDataLink(40,23,6,480),
		new StickDataLink(39,24,9,480),
		new StickDataLink(57,25,12,480),
		new StickDataLink(60,26,15,480),
		new StickDataLink(44,27,18,480),
		new StickDataLink(59,28,21,480),
		new StickDataLink(42,29,24,480),
		new StickDataLink(47,30,27,480),
		new StickDataLink(45,31,30,480),
		
		new StickDataLink(38,32,31,480),
		new StickDataLink(53,33,32,480),
		new StickDataLink(48,34,33,480),
		new StickDataLink(37,35,34,480),
		new StickDataLink(54,36,35,480),
		new StickDataLink(41,37,36,480),
		new StickDataLink(55,38,37,480),
		new StickDataLink(49,39,38,480),
		new StickDataLink(50,40,39,480),
		new StickDataLink(46,41,40,480),
		new StickDataLink(58,42,41,480),
		new StickDataLink(36,43,42,480),
		new StickDataLink(52,44,43,480),
	};
	
	/**
	 * Keys are sticks indices 1 to 14, and each value is the index of the later entry with the
	 * same name and asset paths. For example, key 1 (United States, level 11) maps to 60 (United
	 * States, unlock -1). The sequence tables turn their first argument n into sticks[n-1], so
	 * StickDataLink(61,22,2,200) gives id 60. None of those tables yields an id from 1 to 14,
	 * while every value here does appear in them. Index 0 and anything above 14 have no entry, so
	 * IntMap.get returns null for them, and unboxing that null into an int would throw.
	 */
	public static IntMap<Integer> sticklinklist=new IntMap<Integer>(){
		{
			// The map is filled once, during class initialization, through the instance
			// initializer of an anonymous IntMap subclass.
			put(1,60);
			put(2,39);
			put(3,38);
			// Spain maps from 4 to 56. sticks[4] unlocks at level 93 with unlocktype 0, while
			// sticks[56] has -1 for both unlock values; the two entries differ only there.
			put(4,56);
			put(5,59);
			// France maps from 6 to 43. The values follow the order of the first block, not the
			// alphabetical order of the later one.
			put(6,43);
			put(7,58);
			put(8,41);
			put(9,46);
			// Germany maps from 10 (level 204) to 44. Like every pair here, both entries share
			// star 2, effType 1 and effHeight 520.
			put(10,44);
			put(11,37);
			put(12,52);
			put(13,47);
			// Australia maps from 14 to 36, right after Argentina at 35. Argentina, like China,
			// Korea and the other countries only in the later block, has no key here.
			put(14,36);
		}
	};
	
	/**球杆解锁顺序
	 * */
	public static StickDataLink[] stickunlockseq=new StickDataLink[]{
		new StickDataLink(),
		new StickDataLink(16,2,1,200),
		new StickDataLink(61,22,2,200),
		new StickDataLink(33,19,3,350),
		new StickDataLink(17,3,4,250),
		new StickDataLink(26,12,5,480),
		new StickDataLink(40,23,6,480),
		
		new StickDataLink(18,4,7,250),
		new StickDataLink(27,13,8,480),
		new StickDataLink(39,24,9,480),
		
		new StickDataLink(19,5,10,250),
		new StickDataLink(28,14,11,480),
		new StickDataLink(57,25,12,480),
		
		new StickDataLink(20,6,13,250),
		new StickDataLink(29,15,14,480),
		new StickDataLink(60,26,15,480),
		
		new StickDataLink(21,7,16,250),
		new StickDataLink(30,16,17,480),
		new StickDataLink(44,27,18,480),
		
		new StickDataLink(22,8,19,250),
		new StickDataLink(31,17,20,480),
		new StickDataLink(59,28,21,480),
		
		new StickDataLink(23,9,22,250),
		new StickDataLink(32,18,23,480),
		new StickDataLink(42,29,24,480),
		
		new StickDataLink(24,10,25,250),
		new StickDataLink(34,20,26,480),
		new StickDataLink(47,30,27,480),
		
		new StickDataLink(25,11,28,250),
		new StickDataLink(35,21,29,480),
		new StickDataLink(45,31,30,480),
		
		new StickDataLink(38,32,31,480),
		new StickDataLink(53,33,32,480),
		new StickDataLink(48,34,33,480),
		
		new StickDataLink(37,35,34,480),
		new StickDataLink(54,36,35,480),
		new StickDataLink(41,37,36,480),
		
		new StickDataLink(55,38,37,480),
		new StickDataLink(49,39,38,480),
		new StickDataLink(50,40,39,480),
		
		new StickDataLink(46,41,40,480),
		new StickDataLink(58,42,41,480),
		new StickDataLink(36,43,42,480),
		new StickDataLink(52,44,43,480),
	};
}
