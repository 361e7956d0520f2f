/*
 * Stand-in for the engine's extension helpers (scriptAPI.extAPI.ExtAPI): splitting text at a
 * separator, or into lines that fit a width in the current font (BasePaint's metrics).
 */
package scriptAPI.extAPI;

import java.util.Vector;

import scriptAPI.baseAPI.BasePaint;

public class ExtAPI {
	/** The parts of s between the separators, empty ones included; null gives none. */
	public static String[] split(String s, String sep) {
		return split(s, sep, false);
	}

	/** The parts of s between the separators; with skipEmpty the empty ones are left out. */
	public static String[] split(String s, String sep, boolean skipEmpty) {
		Vector v = new Vector();
		for (int from = 0; s != null;) {
			int at = sep.length() == 0 ? -1 : s.indexOf(sep, from);
			String part = at < 0 ? s.substring(from) : s.substring(from, at);
			if (!skipEmpty || part.length() > 0) {
				v.addElement(part);
			}
			if (at < 0) {
				break;
			}
			from = at + sep.length();
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/** The lines of s that fit width pixels in the current font, broken also at "\n". */
	public static String[] split(String s, int width, int mode) {
		Vector v = new Vector();
		StringBuffer line = new StringBuffer();
		for (int i = 0; s != null && i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n' || line.length() > 0 && BasePaint.getStringWidth(line.toString() + c) > width) {
				v.addElement(line.toString());
				line.setLength(0);
			}
			if (c != '\n') {
				line.append(c);
			}
		}
		if (line.length() > 0 || v.size() == 0) {
			v.addElement(line.toString());
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}
}
