/*
 * Receives letters picked on the index bar; isMove is true when scrollToLetter picks the letter
 * and false when a touch does.
 */
package com.garneno.app.call;

public interface LetterSelectListener {//声明一个接口
	void onLetterSelected(String word, boolean isMove);// 声明接口定义的字母选中时的处理方法
}
