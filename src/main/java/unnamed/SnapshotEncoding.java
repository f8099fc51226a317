/*
 * Chooses and caches the snapshot encoding used for camera captures, taken from the
 * space-separated video.snapshot.encodings system property. The JPEG entry with the smallest width
 * option wins. Failing that, the first JPEG entry is used. If neither exists, the result is null,
 * which is not cached, so the lookup repeats on the next call.
 */
package unnamed;

class SnapshotEncoding {
	private static String cachedEncoding = null;

	private SnapshotEncoding() {
	}

	public static String getSnapshotEncoding() {
		if (cachedEncoding != null) {
			return cachedEncoding;
		}

		String[] snapshots = StringUtil.split(System.getProperty("video.snapshot.encodings"), ' ');

		cachedEncoding = pickWidthEncoding(snapshots);
		if (cachedEncoding == null) {
			cachedEncoding = pickJpegEncoding(snapshots);
		}
		return cachedEncoding;
	}

	// the JPEG encoding with the smallest width
	private static String pickWidthEncoding(String[] snapshots) {
		if (snapshots == null) {
			return null;
		}
		int minWidth = Integer.MAX_VALUE;
		String best = null;
		try {
			for (int i = 0; i < snapshots.length; i++) {
				String enc = snapshots[i].toLowerCase().trim();
				if (enc.indexOf("jpg") != -1 || enc.indexOf("jpeg") != -1) {
					// The options are split on '&', and each is checked for a width setting.
					String[] opts = StringUtil.tokenize(enc, "&");
					for (int j = 0; j < opts.length; j++) {
						if (opts[j].startsWith("width=")) {
							// A width that is not a number throws, and the catch below then makes
							// this pick return null.
							int width = Integer.parseInt(opts[j].substring(6));
							if (width < minWidth) {
								minWidth = width;
								best = snapshots[i];
							}
						}
					}
				}
			}
			return best;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String pickJpegEncoding(String[] snapshots) {
		if (snapshots == null) {
			return null;
		}
		for (int i = 0; i < snapshots.length; i++) {
			String enc = snapshots[i].toLowerCase().trim();
			if (enc.indexOf("jpg") != -1 || enc.indexOf("jpeg") != -1) {
				return snapshots[i];
			}
		}
		return null;
	}
}
