package com.garneno.app.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*** 项       ***/
public final class ItemData implements Serializable {
	/**
	 * When serialized, every object in children must itself be serializable.
	 */
	public boolean enabled;// 项是否可用
	public String content;// 文本
	public String title;//标题
	public String subtitle;//子标题
	public String summary;//综述
	public String icon;//ICON
	public String link;//链接
	public String extra;//扩展
	public boolean visible;//是否可见
	/**
	 * index and position stay -1 until a caller assigns them.
	 */
	public int index = -1;//索引值
	public int position = -1;//位置
	public List children = new ArrayList<ItemData>();//子项容器
	public boolean selected = false;//是否选中
	
	public int level = 1;//层级数目
}
