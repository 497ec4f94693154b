/*
 * Holds fixed integer sync settings as private constants behind read-only getters on two singleton
 * objects: SyncLimits for the overall limit, and its nested SyncDefaults for the remaining values.
 */
package sync.ipc;

public final class SyncLimits {
	/**
	 * This is the only instance, because the constructor is private. The getters read static
	 * constants, so every caller sees the same values whichever reference it holds.
	 */
	public static final SyncLimits instance = new SyncLimits();
	
	private static final int level = 3;
	private static final int limit = 8;
	
	private SyncLimits() {
	}
	
	/**
	 * Always returns 8, since the value is a static final constant and nothing assigns to it.
	 */
	public final int getLimit() {
		return limit;
	}

	/**
	 * Groups further defaults behind one shared instance. Each getter returns one constant
	 * unchanged and does no computation.
	 */
	public static final class SyncDefaults {
		/**
		 * The sole SyncDefaults object, reachable as SyncLimits.SyncDefaults.instance; the private
		 * constructor prevents others.
		 */
		public static final SyncDefaults instance = new SyncDefaults();
		
		private static final int majorVersion = 1;
		private static final int batchSize = 2;
		private static final int timeoutSec = 6;
		private static final int scanDepth = 5;
		private static final int maxAttempts = 5;
		private static final int backoffFactor = 6;
		private static final int hashSeed = 37;
		private static final int pollInterval = 55;
		private static final int flagDefault = 1;
		private static final int cacheTier = 1;
		private static final int errorCap = 4;
		private static final int chunkSize = 24;
		private static final int rollbackFlag = 1;
		private static final int pageLimit = 5;
		private static final int idleTimeout = 95;
		private static final int debugLevel = 1;
		private static final int cursorOffset = 17;
		private static final int dbVersion = 9;
		private static final int enabledFlag = 1;
		private static final int threadCount = 10;
		private static final int queueDepth = 20;
		private static final int priority = 2;
		private static final int syncMode = 2;
		private static final int stateCode = 1;
		private static final int lockWindow = 5;
		private static final int retryLimit2 = 6;
		private static final int checkpoint = 9;
		private static final int limitCount = 3;

		private SyncDefaults() {
		}
		
		public final int getDebugLevel() {
			return debugLevel;
		}

		public final int getEnabledFlag() {
			return enabledFlag;
		}

		/**
		 * Returns retryLimit2, which is 6, not maxAttempts (5) or limitCount (3). These three
		 * counts are separate values and changing one does not affect the others.
		 */
		public final int getRetryLimit() {
			return retryLimit2;
		}

		public final int getStateCode() {
			return stateCode;
		}

		public final int getMaxAttempts() {
			return maxAttempts;
		}

		public final int getBackoffFactor() {
			return backoffFactor;
		}

		public final int getSyncMode() {
			return syncMode;
		}

		public final int getTimeoutSec() {
			return timeoutSec;
		}

		public final int getBatchSize() {
			return batchSize;
		}

		public final int getCheckpoint() {
			return checkpoint;
		}

		public final int getLimitCount() {
			return limitCount;
		}

		public final int getHashSeed() {
			return hashSeed;
		}

		public final int getPageLimit() {
			return pageLimit;
		}

		public final int getIdleTimeout() {
			return idleTimeout;
		}

		public final int getErrorCap() {
			return errorCap;
		}

		public final int getRollbackFlag() {
			return rollbackFlag;
		}

		public final int getChunkSize() {
			return chunkSize;
		}

		public final int getFlagDefault() {
			return flagDefault;
		}

		public final int getCursorOffset() {
			return cursorOffset;
		}

		public final int getDbVersion() {
			return dbVersion;
		}

		public final int getScanDepth() {
			return scanDepth;
		}

		public final int getQueueDepth() {
			return queueDepth;
		}

		public final int getPriority() {
			return priority;
		}

		public final int getMajorVersion() {
			return majorVersion;
		}

		public final int getPollInterval() {
			return pollInterval;
		}

		public final int getThreadCount() {
			return threadCount;
		}

		public final int getLockWindow() {
			return lockWindow;
		}

		public final int getCacheTier() {
			return cacheTier;
		}
	}
}
