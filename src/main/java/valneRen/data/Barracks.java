/*
 * Tracks up to BARRACKS_MAX barracks, each with a training queue stored as parallel per-entry
 * arrays under the same barrack slot, and a slot is free while its id is negative. loadBarrack
 * applies one server record, which either removes a barrack or replaces its whole queue. run is
 * called repeatedly to advance the queues. train turns elapsed time into finished soldiers,
 * limited by Role's free population. It adds them to Role's population and to the soldier count of
 * the Fief entry whose build list contains this barrack.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;

//兵营信息
class Barracks {
	static final int BARRACKS_MAX=80;
	static long ids[]; 							//兵营建筑ID
	static long trainQueueIds[][];
	static byte status[][]; 					//生产状态。0：训练中、1：排队中、2：已结束、3：人口不足
	static short trainSoldierType[][]; 			//兵种
	static int trainNum[][];
	static int trainNumMax[][];
	static int remainTime[][]; 					//剩余时间
	static byte mode[][];
	static int singleTrainTimes[][]; 			//单个士兵生产时间
	/**
	 * Time already spent toward the next unfinished soldier, carried from one train call to the
	 * next.
	 */
	static long oldTimes[][];
	static long lastUpdateTimes[][]; 			//上次更新时间
	
	static int getIdx(long id) {
		if(ids!=null)for (int i = 0; i < ids.length; i++) {
			if(ids[i]==id)return i;
		}
		return -1;
	}
	
	static void init() {
		ids=new long[BARRACKS_MAX];
		trainQueueIds=new long[BARRACKS_MAX][];
		status=new byte[BARRACKS_MAX][];
		trainSoldierType=new short[BARRACKS_MAX][];
		trainNum=new int[BARRACKS_MAX][];
		trainNumMax=new int[BARRACKS_MAX][];
		remainTime=new int[BARRACKS_MAX][];
		mode=new byte[BARRACKS_MAX][];
		singleTrainTimes=new int[BARRACKS_MAX][];
		lastUpdateTimes=new long[BARRACKS_MAX][];
		oldTimes=new long[BARRACKS_MAX][];
		for (int i = 0; i < ids.length; i++) {
			ids[i]=-1;		
		}
	}

	/**
	 * Reads a sign byte and a barrack id. Sign 0 frees that barrack's slot, and sign 1 reuses its
	 * slot or takes the first free one, then loads the queue. Each queue entry is an id long, a
	 * status byte, a type short, three ints, a mode byte and a per-soldier time int.
	 */
	static void loadBarrack(String data) {
		byte sign;
		if(ids==null){
			init();
		}
		if(Fief.isInGuide){
			sign=BaseIO.readByte(data);
			long id=BaseIO.readLong(data);
			if(sign==1){
				int idx=-1,freeIdx=-1;
				for (int i = 0; i < ids.length; i++) {
					if(ids[i]==id){
						idx=i;
						break;
					}
					if(freeIdx<0&&ids[i]<0){
						freeIdx=i;
					}
				}
				// A slot already holding this id wins over the first free slot.
				if(idx<0)idx=freeIdx;
				if(idx>=0){
					//引导中只读取并跳过队列数据
					byte length=BaseIO.readByte(data);
					// Consumes the same eight fields per entry as the normal path, so the stream
					// stays aligned, but stores nothing.
					for (int i = 0; i < length; i++) {
						BaseIO.readLong(data);
						BaseIO.readByte(data);
						BaseIO.readShort(data);
						BaseIO.readInt(data);
						BaseIO.readInt(data);
						BaseIO.readInt(data);
						BaseIO.readByte(data);
						BaseIO.readInt(data);
					}
				}
				return;
			}
		}else{
			sign=BaseIO.readByte(data);
			long id=BaseIO.readLong(data);
			if(sign==0){
				for (int i = 0; i < ids.length; i++) {
					if(ids[i]==id){
						release(i);
						return;
					}
				}
			}else if(sign==1){
				int idx=-1,freeIdx=-1;
				for (int i = 0; i < ids.length; i++) {
					if(ids[i]==id){
						idx=i;
						break;
					}
					if(freeIdx<0&&ids[i]<0){
						freeIdx=i;
					}
				}
				if(idx<0)idx=freeIdx;
				if(idx>=0){
					// All entries share one timestamp, so their elapsed time is measured from the
					// same moment.
					long time=PageMain.getCurTime();
					ids[idx]=id;
					byte length=BaseIO.readByte(data);
					trainQueueIds[idx]=new long[length];
					status[idx]=new byte[length];
					trainSoldierType[idx]=new short[length];
					trainNum[idx]=new int[length];
					trainNumMax[idx]=new int[length];
					remainTime[idx]=new int[length];
					mode[idx]=new byte[length];
					singleTrainTimes[idx]=new int[length];
					lastUpdateTimes[idx]=new long[length];
					oldTimes[idx]=new long[length];
					byte a;
					for (int i = 0; i < length; i++) {
						trainQueueIds[idx][i]=BaseIO.readLong(data);
						a=BaseIO.readByte(data);
						trainSoldierType[idx][i]=BaseIO.readShort(data);
						trainNum[idx][i]=BaseIO.readInt(data);
						trainNumMax[idx][i]=BaseIO.readInt(data);
						remainTime[idx][i]=BaseIO.readInt(data);
						mode[idx][i]=BaseIO.readByte(data);
						status[idx][i]=a;
						singleTrainTimes[idx][i]=BaseIO.readInt(data);
						lastUpdateTimes[idx][i]=time;
						// Recovers partial progress from the remaining time and expects a non-zero
						// per-soldier time. With remainTime 250 and single time 100, 250%100 is
						// 50, so oldTimes becomes 100-50 = 50.
						oldTimes[idx][i]=remainTime[idx][i]%singleTrainTimes[idx][i]==0?0:(singleTrainTimes[idx][i]-remainTime[idx][i]%singleTrainTimes[idx][i]);
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Drops the main arrays, so the next loadBarrack runs init again.
	 */
	static void release() {
		ids=null;
		trainQueueIds=null;
		status=null;
		trainSoldierType=null;
		trainNum=null;
		trainNumMax=null;
		remainTime=null;
		mode=null;
	}
	
	/**
	 * Frees one slot by marking its id -1 and dropping its queue arrays.
	 */
	static void release(int idx) {
		ids[idx]=-1;
		trainQueueIds[idx]=null;
		status[idx]=null;
		trainSoldierType[idx]=null;
		trainNum[idx]=null;
		trainNumMax[idx]=null;
		remainTime[idx]=null;
		mode[idx]=null;
	}
	
	/**
	 * For each occupied barrack, entries in status 0 or 3 are advanced by train. When train
	 * returns a negative value, the first queued entry is promoted to status 0 and the rest of
	 * that queue waits for the next call. A barrack whose entries are all 2 is released, and this
	 * includes one with an empty queue.
	 */
	static void run() {
		if(ids!=null)for (int i = 0; i < ids.length; i++) {
			if(ids[i]>=0){
				for (int j = 0; j < status[i].length; j++) {
					if(status[i][j]==0||status[i][j]==3){
						if(train(i,j)<0){
							for (int k = 0; k < status[i].length; k++) {
								if(status[i][k]==1){
									status[i][k]=0;
									break;
								}
							}
							break;
						}
					}else if(status[i][j]==1){
						// Keeps a waiting entry's clock at now, so time spent queued is not
						// counted as training once the entry starts.
						lastUpdateTimes[i][j]=PageMain.getCurTime();
					}
				}
				int sign=1;
				for (int j = 0; j < status[i].length; j++) {
					if(status[i][j]!=2){
						sign=0;
						break;
					}
				}
				if(sign!=0)release(i);
			}
		}
	}
	
	/**
	 * Returns -1 when the slot is free or the entry is finished, including when it finishes during
	 * this call. Otherwise it returns the number of soldiers added, which is 0 while the entry is
	 * still short of population.
	 */
	static long train(int idx,int trainIdx) {
		if(ids[idx]<0)return -1;
		long time=PageMain.getCurTime();
		byte state=status[idx][trainIdx];
		if(trainNum[idx][trainIdx]==0&&state!=2){
			state=2;
			status[idx][trainIdx]=2;
		}
		if(trainNum[idx][trainIdx]==0||state==2)return -1;
		long population=Role.getPopulation();
		int trainPopulation=Soldier.getTrainPopulation(trainSoldierType[idx][trainIdx]);
		long freePopulation=Role.getPopulationMax()-population;
		int singleTime=singleTrainTimes[idx][trainIdx];
		if(state==3){
			if(trainPopulation>freePopulation){
				lastUpdateTimes[idx][trainIdx]=time;
				return 0;
			}else{
				state=0;
			}
		}
		// Elapsed time plus the carried remainder gives whole soldiers. For example, with
		// singleTime 100, last update 1000, now 1350 and carry 50, the total is 400, so add is 4
		// and the carry becomes 0.
		long add=(time-lastUpdateTimes[idx][trainIdx]+oldTimes[idx][trainIdx])/singleTime;
		oldTimes[idx][trainIdx]=(time-lastUpdateTimes[idx][trainIdx]+oldTimes[idx][trainIdx])%singleTime;
		add=add<trainNum[idx][trainIdx]?add:trainNum[idx][trainIdx];
		// The +1 sets state 3 whenever even one more soldier would not fit. With free 5, cost 2
		// and add 4, 10>5, so canAdd is 2 and the time of the two untrained soldiers, 200, goes
		// back into the carry.
		if((add+1)*trainPopulation>freePopulation){
			long canAdd=freePopulation/trainPopulation;
			oldTimes[idx][trainIdx]+=(add-canAdd)*singleTime;
			add=canAdd;
			state=3;
		}
		trainNum[idx][trainIdx]-=add;
		if(trainNum[idx][trainIdx]==0)state=2;
		// Remaining time drops by the raw elapsed time, without the carry, and is floored at 0.
		remainTime[idx][trainIdx]-=time-lastUpdateTimes[idx][trainIdx];
		if(remainTime[idx][trainIdx]<0)remainTime[idx][trainIdx]=0;
		lastUpdateTimes[idx][trainIdx]=time;
		status[idx][trainIdx]=state;
		Role.setPopulation(population+add);
		// Only the first fief listing this barrack id receives the soldiers, under the matching
		// soldier type index. If no type matches, nothing is added.
		for (int i = 0; i < Fief.buildIds.length; i++) {//添加士兵到城防。
			boolean b=false;
			for (int j = 0; j < Fief.buildIds[i].length; j++) {
				if(Fief.buildIds[i][j]==ids[idx]){
					int typeIdx;
					byte[] types=Fief.getSoldierTypes(i);
					for (typeIdx = 0; typeIdx < types.length; typeIdx++) {
						if(trainSoldierType[idx]!=null&&types[typeIdx]==trainSoldierType[idx][trainIdx]){
							Fief.setSoldierNum(i, typeIdx, (int) (Fief.getSoldierNum(i, typeIdx)+add));
							break;
						}
					}
					b=true;
					break;
				}
			}
			if(b){
				break;
			}
		}
		if(status[idx][trainIdx]==2)return -1;
		return add;
	}

}
