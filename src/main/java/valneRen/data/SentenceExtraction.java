/*
 * Loads a table of localized sentences from raw bytes and parses each entry lazily on its first
 * lookup by 1-based id. Text is returned only when the caller's title matches the entry's title.
 * Titles beginning with "re" also get their ${key} placeholders filled from caller-supplied key
 * and value pairs.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.game.GameManager;

public class SentenceExtraction {
	public static final String TITLE_HEAD0 = "di";
	public static final String TITLE_HEAD1 = "re";
	public static boolean isInit = false;
	public static String info = "aaa";
	public static String[] sentence_IDX = null;
	public static String[] sentence_VALUE = null;
	public static String[] sentence_ORGIN = null;

	/**
	 * Drops the parsed caches while isInit stays true; the next lookup sees sentence_IDX null and
	 * takes the reload branch.
	 */
	public static void clear() {
		sentence_IDX = null;
		sentence_VALUE = null;
	}

	/**
	 * 根据指定ID和参数获取语言句子,和服务器提供的ID一样的ID 1从1开头 getSentenceByTitle(4,"di_无名",null)
	 * @param idx
	 *            根据id取得句子
	 * @param title
	 *            句子标题,与该id的标题不匹配时返回空字符串
	 * @param paramData
	 *            参数,替换句子中的${key}
	 * @return 解析后的句子
	 */
	public static String getSentenceByTitle(int idx, String title,
			String[][] paramData) {
		if (isInit == false || sentence_IDX == null) {//在初始化之前也进来了
			BaseUtil.println("多语言提取器未被初始化！！！");
			GameManager.loadSentenceScript();
		}

		int splitIndex = 0;
		String rust = "";

		// 从数组里面取
		splitIndex = idx - 1;

		if (sentence_IDX[splitIndex] == null) {// 解析
			String split = "\t";
			// The two-character backslash-n sequence, which the loop below replaces with a real
			// newline.
			String split2 = "\\n";
			String split3 = "\n";
			int len = split2.length();
			if (!sentence_ORGIN[splitIndex].equals("")) {
				String temp[] = ExtAPI.split(sentence_ORGIN[splitIndex], split);
				// A valid entry has at least three tab-separated fields: field 1 is the title and
				// field 2 the text. A malformed entry stays unparsed and is checked again on each
				// call.
				if (temp.length < 3) {
					BaseUtil.println("多语言提取器初始化，格式不合法："
							+ sentence_ORGIN[splitIndex]);
					return "";
				}
				sentence_IDX[splitIndex] = temp[1].trim();
				sentence_VALUE[splitIndex] = temp[2].trim();
				while (true) {
					int index = sentence_VALUE[splitIndex].indexOf(split2);
					if (index < 0) {
						break;
					}
					String head = sentence_VALUE[splitIndex]
							.substring(0, index);
					String tail = sentence_VALUE[splitIndex].substring(index
							+ len);
					sentence_VALUE[splitIndex] = head + split3 + tail;
				}
			}
		}

		// An empty entry leaves its title null, so it never matches and yields an empty string.
		if (title.equals(sentence_IDX[splitIndex])) {
			rust = sentence_VALUE[splitIndex];
			if (title.startsWith(TITLE_HEAD1) && paramData != null) {
				for (int i = 0; i < paramData.length; i++) {
					if (paramData[i] != null && paramData[i].length >= 2) {
						String keyStr = "${" + paramData[i][0] + "}";
						int l = keyStr.length();
						int index = 0;
						while (true) {
							index = rust.indexOf(keyStr, index);
							if (index < 0)
								break;
							String head = rust.substring(0, index);
							String tail = rust.substring(index + l);
							rust = head + paramData[i][1] + tail;
							// Resumes after the inserted value, so a value containing its own
							// placeholder is not expanded again: "Hi ${n}" with {{"n","Bo"}} gives
							// "Hi Bo".
							index = rust.length() - tail.length();
						}
					}
				}
			}
		} else {
			rust = "";
		}
		return rust;
	}

	public static void loadAllSentence(byte[] arg) {
		BaseUtil.println("多语言提取器正在初始化！！！");
		isInit = false;
		sentence_IDX = null;
		sentence_VALUE = null;
		// Entries are separated by CRLF followed by '#'; both caches are sized to the entry count
		// and filled as each entry is first looked up.
		sentence_ORGIN = ExtAPI.split(BaseUtil.toString(arg), "\r\n#");
		sentence_IDX = new String[sentence_ORGIN.length];
		sentence_VALUE = new String[sentence_ORGIN.length];
		isInit = true;
	}
}
