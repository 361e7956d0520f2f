/*
 * Keeps up to 50 named vertical lists in parallel static arrays, each slot holding a list's
 * geometry, scroll offset, item heights, scroll-bar rectangle, selection and lock flag. A list
 * must be registered with addList before the item, scroll and query methods find it through
 * indexOf; calls with unknown names are ignored or return a sentinel. processList is called once
 * per frame per list and turns wheel, pointer drag, tap, scroll-bar drag and fling input into
 * changes of the offset and selection. The drag and fling fields at the end of the class are
 * static and shared by all lists, so only one list can be dragged or flung at a time.
 */
package app.commands;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.DialogScreen;
import valneRen.gameHD.HdRenderer;

public class ScrollListManager {
	/**
	 * Slot count for initLists; when every slot is taken, addList prints a message and returns 1.
	 */
	public static final int MAX_LISTS = 50;
	/**
	 * Vertical gap in pixels added after every item when offsets and total heights are summed.
	 */
	public static final int ITEM_GAP = 3;
	/**
	 * Added to the selected index when processList sees list status 2, keeping those results apart
	 * from plain indexes and from the negative tap codes.
	 */
	public static final int ITEM_CONFIRM_OFFSET = 10000;
	/**
	 * Initial capacity of a list's item array; addItem grows it by 20 once every slot is used.
	 */
	public static final int MAX_ITEMS = 1024;

	public static String[] listNames;
	/**
	 * Per list: [0] x, [1] y, [2] width, [3] visible height, [4] scroll offset, [5] total content
	 * height including gaps.
	 */
	public static int[][] listStates;
	/**
	 * Per list scroll-bar rectangle: [0] x, [1] y, [2] height, [3] index into
	 * HdRenderer.scrollBarStyles.
	 */
	public static int[][] listRects;
	/**
	 * A zero entry marks the first free slot, so item count and offsets stop at the first zero.
	 */
	public static int[][] itemSizes; // recorded the sizes of all items
	public static boolean[] listLocked; // when set, fling scrolling is stopped
	/**
	 * Selected item per list; it is reset to 0 when a list is removed.
	 */
	public static int[] selectedIndex;
	/**
	 * Item under the current press, shared by all lists; -1 means none.
	 */
	public static int pressedItem = -1;

	/**
	 * Returns 2 if the name is already taken, 0 once it is stored in the first free slot, or 1
	 * when all slots are full. info fills listStates from index 0, so offset and content height
	 * start at 0 unless it supplies them.
	 */
	public static int addList(String name, short[] info) {
		if (listNames == null) {
			initLists();
		}

		// list exist
		for (int i = 0; i < listNames.length; ++i) {
			if (listNames[i] != null && listNames[i].equals(name)) {
				return 2;
			}
		}

		// save the list
		for (int i = 0; i < listNames.length; ++i) {
			if (listNames[i] == null) {
				listNames[i] = name;
				listStates[i] = new int[6];
				for (int j = 0; j < info.length; ++j) {
					listStates[i][j] = info[j];
				}

				listLocked[i] = false;
				listRects[i] = new int[4];
				// The default scroll bar sits just right of the list (x + width), spans the list
				// height and uses style 0.
				listRects[i][0] = (short) (listStates[i][0] + listStates[i][2]);
				listRects[i][1] = (short) listStates[i][1];
				listRects[i][2] = listStates[i][3];
				listRects[i][3] = 0;

				// The shared fling velocity is cleared so a new list does not inherit motion from
				// another list.
				flingVelocity = 0;
				return 0;
			}
		}

		BaseUtil.println("\u6dfb\u52a0\u5217\u8868\u7f13\u51b2\u533a\u6ea2\u51fa\uff01");
		return 1;
	}

	/**
	 * Replaces the scroll-bar rectangle with bounds in the same order as listRects; returns false
	 * and prints a message when the list is unknown.
	 */
	public static boolean setScrollBounds(String name, short[] bounds) {
		int id = indexOf(name);
		if (id >= 0) {
			listRects[id] = new int[4];
			for (int i = 0; i < bounds.length; i++) {
				listRects[id][i] = bounds[i];
			}
		} else {
			BaseUtil.println("重设列表的滚动条位置设置失败，列表不存在：" + name);
			return false;
		}
		return true;
	}

	/**
	 * Frees the slot for reuse by addList; unknown names are ignored.
	 */
	public static void removeList(String name) {
		int id = indexOf(name);
		if (id >= 0) {
			listNames[id] = null;
			listLocked[id] = false;
			listStates[id] = null;
			itemSizes[id] = null;
			listRects[id] = null;
			selectedIndex[id] = 0;
		}
	}

	public static void resetAll() {
		if (listNames != null) {
			for (int i = 0; i < listNames.length; ++i) {
				listNames[i] = null;
				listStates[i] = null;
				listLocked[i] = false;
				itemSizes[i] = null;
				listRects[i] = null;
				selectedIndex[i] = 0;
			}
		}
	}

	/**
	 * Stores the height in the first empty slot and recomputes the total. Example: items 40 and
	 * 50, add 30: 43, then 96, then 99 at the empty slot, plus 30 gives 129. A height of 0 leaves
	 * the slot empty, so it is not counted.
	 */
	public static void addItem(String name, int itemHeight) {
		int id = indexOf(name);

		if (id >= 0) {
			if (itemSizes[id] == null) {
				itemSizes[id] = new int[MAX_ITEMS];
			}

			int height = 0;
			boolean insert = false;
			for (int i = 0; i < itemSizes[id].length; ++i) {
				height += itemSizes[id][i] + ITEM_GAP;

				if (itemSizes[id][i] == 0) {
					itemSizes[id][i] = (short) itemHeight;
					height += itemSizes[id][i];
					insert = true;
					break;
				}
			}

			// extend array
			if (!insert) {
				int length = itemSizes[id].length + 20;
				int[] sizes = itemSizes[id];
				itemSizes[id] = new int[length];
				for (int i = 0; i < sizes.length; ++i) {
					itemSizes[id][i] = sizes[i];

				}
				itemSizes[id][sizes.length] = (short) itemHeight;
				height += itemHeight;
			}

			listStates[id][5] = height;
		}
	}

	/**
	 * Subtracts the item's height plus one gap from the total and shifts every later entry one
	 * slot left, zeroing the last slot.
	 */
	public static void removeItem(String name, int index) {
		int id = indexOf(name);

		if (id >= 0 && itemSizes[id] != null && index >= 0 && index < itemSizes[id].length) {
			int height = itemSizes[id][index];
			listStates[id][5] -= height + ITEM_GAP;

			for (int i = 0; i < itemSizes[id].length; ++i) {
				if (i == itemSizes[id].length - 1) {
					itemSizes[id][itemSizes[id].length - 1] = 0;

				} else if (i >= index) {
					itemSizes[id][i] = itemSizes[id][i + 1];
				}
			}
		}
	}

	/**
	 * Removing from the last index down means no removal shifts an entry that is still to be
	 * removed.
	 */
	public static void clearItems(String name) {
		int id = indexOf(name);

		if (id >= 0 && itemSizes[id] != null) {
			for (int i = getItemCount(name) - 1; i >= 0; i--) {
				removeItem(name, i);
			}
		}
	}

	/**
	 * Sets one item's height and recomputes the total as the sum of height plus gap up to the
	 * first empty slot. Heights of zero or less are ignored, and an index that is not an existing
	 * item leaves everything unchanged.
	 */
	public static void updateItem(String name, int index, int itemHeight) {
		if (itemHeight <= 0)
			return;

		if (index >= 0) {
			int id = indexOf(name);

			if (id >= 0 && itemSizes[id] != null) {
				int prev = itemSizes[id][index];
				itemSizes[id][index] = (short) itemHeight;
				int height = 0;
				for (int i = 0; i < itemSizes[id].length; ++i) {
					if (itemSizes[id][i] == 0) {
						// the index lies past the last item: undo the change
						if (index >= i) {
							itemSizes[id][index] = prev;
							return;
						}
						break;
					}
					height += itemSizes[id][i] + ITEM_GAP;
				}
				listStates[id][5] = height;
			}
		}
	}

	public static void setScroll(String name, int offset) {
		int id = indexOf(name);
		if (id >= 0) {
			listStates[id][4] = offset;
		}
	}

	public static int[] getListState(String name) {
		int id = indexOf(name);
		if (id >= 0) {
			return listStates[id];
		}
		return null;
	}

	/**
	 * Returns -1 for an unknown list.
	 */
	public static int getSelected(String name) {
		int id = indexOf(name);
		if (id >= 0) {
			return selectedIndex[id];
		}
		return -1;
	}

	/**
	 * @return int (>=0) selected index, (-1) no such list, (-(index+100)) tapped item,
	 *         (10000+index) when the list state is 2
	 */
	public static int processList(String name) {
		long curTime = PageMain.getCurTime();
		int id = indexOf(name);
		if (id >= 0) {
			final String LIST_KEY = "ItemList" + name;
			int index = selectedIndex[id];
			int itemConut = getItemCount(name);
			int topDelta = 3;
			int xOriginal = listStates[id][0];
			// The hit area starts 3 pixels below the list's y.
			int yOriginal = listStates[id][1] + topDelta;
			int w = listStates[id][2], h = listStates[id][3];
			int offset = listStates[id][4], maxHeight = listStates[id][5];
			int state = HdRenderer.getListStatus(LIST_KEY);
			int pointerY = BaseInput.getMouseY();
			int pointerX = BaseInput.getMouseX();
			int mouseWheelScrollDelta = BaseInput.getMouseWheelPos();
			int SCROLL_Y_STEP = 20;
			boolean insideScrollArea = pointerX >= xOriginal
					&& pointerX <= xOriginal + w
					&& pointerY >= yOriginal
					&& pointerY <= yOriginal + h;

			if (state == 0) {
				// mouse wheel
				if (mouseWheelScrollDelta > 0 && insideScrollArea) {
					listStates[id][4] -= SCROLL_Y_STEP
							* BaseMath.abs(mouseWheelScrollDelta);
					if (listStates[id][4] < 0) {
						listStates[id][4] = 0;
					}
				} else if (mouseWheelScrollDelta < 0 && insideScrollArea) {
					if (listStates[id][5] > h) {
						listStates[id][4] += SCROLL_Y_STEP
								* BaseMath.abs(mouseWheelScrollDelta);
						if (listStates[id][5] - listStates[id][4] < h) {
							listStates[id][4] = listStates[id][5] - h;
						}
					}
				} else {
					int pressedX = BaseInput.getPointX();
					int pressedY = BaseInput.getPointY();

					boolean ableToScroll = HdRenderer.isPointerIn(xOriginal,
							yOriginal, w, h);
					if (ableToScroll) {
						// lastDragY is refreshed on every third frame, so the fling speed below is
						// measured against a sample a few frames old.
						if (lastDragY == -1) {
							lastDragY = pressedY;
						} else if (++frameCount % 3 == 1) {
							lastDragY = pressedY;
						}

						if (BaseInput.isPointerAction(8, 0, 0,
								BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
							// First frame of action 8: record where and when it started and mark
							// any visible item that inField places under the point as pressed and
							// selected.
							if (dragY == -1) {
								dragY = pressedY;
								downY = pressedY;
								pressTime = curTime;
								int y = 0;
								for (int i = 0; i < itemConut; ++i) {
									if (y - offset < h
											&& y + itemSizes[id][i] - offset > 0
											&& BaseUtil.inField(pressedX, pressedY, 2, 2,
													xOriginal,
													y - offset + yOriginal, w,
													itemSizes[id][i]) != 1) {
										downY = pressedY;
										pressedItem = (short) i;
										selectedIndex[id] = i;
									}

									y += itemSizes[id][i] + ITEM_GAP;
								}
							} else {
								// Later frames move the offset by the pointer movement. Example:
								// dragY 200, pressedY 180 gives +20. The result is kept within 0
								// to content minus view height, and set to 0 when the content
								// fits.
								listStates[id][4] += dragY - pressedY;
								dragY = pressedY;
								if (listStates[id][4] > listStates[id][5] - listStates[id][3]) {
									listStates[id][4] = listStates[id][5] - listStates[id][3];
								}
								if (listStates[id][4] < 0
										|| listStates[id][5] - listStates[id][3] < 0) {
									listStates[id][4] = 0;
								}
							}

							// A press held 250 ms or longer, or one that moved more than 30
							// pixels, is no longer treated as a tap.
							if (curTime - pressTime >= CLICK_TIME_MS) {
								pressedItem = -1;
							}

							if (BaseMath.abs(pressedY - downY) > 30) {
								pressedItem = -1;
							}

						} else if (pressedItem != -1 && pressedX == -1) {
							HdRenderer.confirmList(LIST_KEY);
							pressedItem = -1;
							dragY = -1;
							BaseInput.clearState();
							// item is confirmed
							return -(selectedIndex[id] + 100);
						} else if (BaseInput.isPointerAction(1, 0, 0,
								DialogScreen.screenW, DialogScreen.screenH)) {
							int itemHeight;
							int y = 0;
							if (BaseInput
									.isPointerAction(1, xOriginal, yOriginal, w, h)) {
								dragY = -1;
								for (int i = 0; i < itemConut; i++) {
									itemHeight = itemSizes[id][i];
									if (y - offset < h
											&& y + itemHeight - offset > 0
											&& BaseInput.isPointerAction(
													1,
													xOriginal, y - offset + yOriginal,
													w, itemHeight)) {
										downY = pressedY;
										pressedItem = i;
										selectedIndex[id] = pressedItem;
										int pos = getItemOffset(name, pressedItem);
										if (pos - offset < 0 && itemHeight < h) {
											listStates[id][4] = pos
													- getItemOffset(name, 0);
										} else if (pos + itemHeight - offset > h) {
											listStates[id][4] = pos
													+ itemHeight - h;
										}
									}
									y += itemHeight + ITEM_GAP;
								}
							}

						} else {
							touchState = -1;
							dragY = -1;
						}

					} else {
						// Outside the list area, pointer input may drag the scroll bar, whose hit
						// width is the style image width (at least 20) plus 15 pixels.
						int rectX = listRects[id][0];
						int rectY = listRects[id][1];
						int rectH = listRects[id][2];
						int rectW = BaseRes.getResWidth(
								HdRenderer.scrollBarStyles[listRects[id][3]][2], 0);
						if (rectW < MIN_ITEM_WIDTH) {
							rectW = MIN_ITEM_WIDTH;
						}
						rectW += 15;
						if (HdRenderer.isPointerIn(rectX, rectY, rectW, rectH)) {
							if (dragY == -1) {
								dragY = pressedY;
								downY = pressedY;
								pressTime = curTime;
							}
							int p = HdRenderer.dragScrollBar(0, rectX, rectY, rectH,
									h, maxHeight, offset, dragY);
							dragY = pressedY;
							// dragScrollBar returns -1 or -2 instead of an offset; these move the
							// list 1000 pixels up or down before the clamp below limits it to the
							// valid range.
							if (p == -1) {
								listStates[id][4] -= 1000;
							} else if (p == -2) {
								listStates[id][4] += 1000;
							} else {
								listStates[id][4] = p;
							}

							if (listStates[id][4] > listStates[id][5]
									- listStates[id][3]) {
								listStates[id][4] = listStates[id][5]
										- listStates[id][3];
							}
							if (listStates[id][4] < 0
									|| listStates[id][5] - listStates[id][3] < 0) {
								listStates[id][4] = 0;
							}
						}

						if (HdRenderer.getPointerDownIndex() >= 0) {
							dragY = -1;
						}
					}
				}
			}

			if (state == 2) {
				BaseInput.clearState();
				return ITEM_CONFIRM_OFFSET + selectedIndex[id];
			}

			// speed effect
			if (BaseInput.isPointerAction(8, xOriginal,
					yOriginal, w, h)) {
				if (lastDragY != -1 && BaseInput.getPointY() != -1) {
					flingVelocity = (lastDragY - BaseInput.getPointY()) / 5;
				} else {
					flingVelocity = 0;
				}
				if (flingVelocity > listStates[id][3] / 8) {
					flingVelocity = listStates[id][3] / 8;
				} else if (flingVelocity < -listStates[id][3] / 8) {
					flingVelocity = -listStates[id][3] / 8;
				}
				HdRenderer.onListDragged();
			} else {
				if (flingVelocity != 0) {
					// After release the offset keeps moving and the speed shrinks toward zero by
					// at least 5 or a sixth of itself per frame, without changing sign. Example:
					// 25 becomes 20.
					listStates[id][4] += flingVelocity;
					if (flingVelocity > 0) {
						flingVelocity -= BaseMath.max(5,
								flingVelocity / 6);
						if (flingVelocity < 0) {
							flingVelocity = 0;
						}
					} else {
						flingVelocity += BaseMath.max(5,
								-flingVelocity / 6);
						if (flingVelocity > 0) {
							flingVelocity = 0;
						}
					}
				} else {
					// bounce back effect
					if (listStates[id][4] < 0) {
						listStates[id][4] += BaseMath.max(8,
								-listStates[id][4] / 5);
						if (listStates[id][4] > 0) {
							listStates[id][4] = 0;
						}
					} else if (listStates[id][5] < listStates[id][3]) {
						listStates[id][4] = 0;
					} else {
						if (listStates[id][4] + listStates[id][3] > listStates[id][5]) {
							listStates[id][4] -= BaseMath.max(8,
									(listStates[id][4] + listStates[id][3] - listStates[id][5]) / 5);
						}
					}
				}
			}

			// Runs after this frame's fling step, so a locked list keeps no speed into later
			// frames.
			if (listLocked[id]) {
				flingVelocity = 0;
			}

			return selectedIndex[id];
		}

		return -1;
	}

	public static void setListLocked(String name, boolean lock) {
		int id = indexOf(name);
		if (id >= 0) {
			listLocked[id] = lock;
		}
	}

	/**
	 * Auto-scroll step: once coolDown has elapsed since startTime, each call moves the offset 1
	 * pixel. It returns 2 when the content fits the view, and 3 after resetting to 0 when the
	 * offset equals the content height. It returns -1 for an unknown list and 0 otherwise. A
	 * startTime of 0 is replaced with the current time, so that call sees no elapsed time.
	 */
	public static int checkCooldown(String name, long coolDown, long startTime) {
		boolean isEnd = false;
		if (startTime == 0) {
			startTime = PageMain.getCurTime();
		}

		if (PageMain.getCurTime() - startTime >= coolDown) {
			isEnd = true;
		}
		int id = indexOf(name);
		if (id >= 0) {
			int count = listStates[id][5] - listStates[id][3];
			if (isEnd) {
				if (count <= 0) {
					return 2;
				} else {
					if (listStates[id][4] - listStates[id][3] == count) {
						listStates[id][4] = 0;
						return 3;
					} else {
						listStates[id][4]++;
						if (listStates[id][4] - listStates[id][3] > count) {
							listStates[id][4] = 0;
						}
					}
				}
			}
		} else {
			return -1;
		}
		return 0;
	}

	/**
	 * Selects an existing item and scrolls the least needed to show it, using the same rule as a
	 * tap; indexes outside the item count are ignored.
	 */
	public static void selectItem(String name, int index) {
		int id = indexOf(name);
		if (id >= 0) {
			int itemCount = getItemCount(name);
			if (index >= 0 && index < itemCount) {
				selectedIndex[id] = index;
				final int offset = getItemOffset(name, index);
				final int h = listStates[id][3];
				final int currentOffset = listStates[id][4];
				final int itemHeight = itemSizes[id][index];
				if (offset - currentOffset < 0 && itemHeight < h) {
					listStates[id][4] = offset - getItemOffset(name, 0);
				} else if (offset + itemHeight - currentOffset > h) {
					listStates[id][4] = offset + itemHeight - h;
				}
			}
		}
	}

	public static void scrollToEnd(String name) {
		int id = indexOf(name);
		if (id >= 0) {
			// Content shorter than the view gives a negative value, so the offset is held at 0.
			listStates[id][4] = listStates[id][5] - listStates[id][3];
			if (listStates[id][4] < 0) {
				listStates[id][4] = 0;
			}
		}
	}

	/**
	 * True only on exact equality; when the content fits the view, the end value is negative and
	 * an offset of 0 never matches.
	 */
	public static boolean isAtEnd(String name) {
		int id = indexOf(name);
		if (id >= 0) {
			if (listStates[id][4] == listStates[id][5] - listStates[id][3]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear search over the slots; returns -1 before initLists has run. name must not be null.
	 */
	public static int indexOf(String name) {
		int index = -1;
		if (listNames != null) {
			for (int i = 0; i < listNames.length; ++i) {
				if (listNames[i] != null && name.equals(listNames[i])) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Returns the stored height, 0 for an empty slot inside the array, or -1 when the list, its
	 * items or the index are missing.
	 */
	public static int getItem(String name, int index) {
		int id = indexOf(name);
		if (id >= 0 && itemSizes[id] != null && index < itemSizes[id].length
				&& index >= 0) {
			return itemSizes[id][index];
		}
		return -1;
	}

	/**
	 * Counts entries up to the first zero, so items after a gap would not be counted.
	 */
	public static int getItemCount(String name) {
		int id = indexOf(name);
		if (id < 0) {
			return 0;
		}

		int count = 0;
		if (itemSizes[id] != null) {
			for (int i = 0; i < itemSizes[id].length; ++i) {
				if (itemSizes[id][i] != 0) {
					count++;
				} else {
					break;
				}
			}
		}
		return count;
	}

	/**
	 * Sum of height plus gap over all earlier items. Example: heights 40 and 50 put index 2 at 96.
	 * Returns -1 when the index is outside the array.
	 */
	public static int getItemOffset(String name, int index) {
		int id = indexOf(name);
		if (id >= 0 && itemSizes[id] != null) {
			int height = 0;
			for (int i = 0; i < itemSizes[id].length; ++i) {
				if (i == index) {
					return height;
				}
				height += itemSizes[id][i] + ITEM_GAP;
			}
		}
		return -1;
	}

	/**
	 * Draws the scroll bar only when the content is taller than the view, and reports whether it
	 * drew.
	 */
	public static boolean drawList(String name, int x, int y,
			int width) {
		int id = indexOf(name);
		if (id >= 0 && listStates[id][3] < listStates[id][5]) {
			HdRenderer.drawScrollBar(0, x, y, width,
					listStates[id][3], listStates[id][5], listStates[id][4]);
			return true;
		}
		return false;
	}

	/**
	 * Only the outer arrays are allocated here; each list's state and item arrays are created when
	 * it is added.
	 */
	public static void initLists() {
		listNames = new String[MAX_LISTS];
		listStates = new int[MAX_LISTS][];
		listRects = new int[MAX_LISTS][];
		itemSizes = new int[MAX_LISTS][];
		selectedIndex = new int[MAX_LISTS];
		listLocked = new boolean[MAX_LISTS];
	}

	public static final int SCROLL_STEP = 20;
	/**
	 * -1 means no drag is in progress; the first frame of a drag records the pointer y here, and
	 * later frames measure movement from it.
	 */
	public static int dragY = -1;
	public static int downY;
	public static long pressTime;
	public static final int CLICK_TIME_MS = 250;
	public static byte touchState = -1;
	public static final int DEFAULT_INTERVAL = 400;
	public static int interval = 400;
	public static long intervalStart;
	public static final int MIN_ITEM_WIDTH = 20;
	public static boolean touching;
	/**
	 * Counts drag frames so lastDragY is only refreshed on some of them.
	 */
	public static int frameCount;
	public static int lastDragY;
	/**
	 * Pixels added to the offset on each frame after release; a positive value scrolls toward the
	 * end.
	 */
	public static int flingVelocity;
	public static int FLING_MIN_SPEED = 5;

}
