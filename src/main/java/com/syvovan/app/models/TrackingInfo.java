/*
 * Builds the UTM campaign, medium and source values that tag where app traffic comes from. The
 * values depend on whether the device is a tablet, read from the boolean resource isTablet, and
 * whether the default locale's language is French. getDefaultTrackingInfo builds all three values.
 * defaultSource builds only the source, by the same rules.
 */
package com.syvovan.app.models;

import android.content.Context;

import com.syvovan.app.R;

import java.util.Locale;

public class TrackingInfo {

	/*
	Default utmCampaign values:
		Fr smartphone = 6995
		Fr tablette = 6996
		Non-fr smartphone = 6997
		Non-fr tablette = 6998
	utmMedium = direct
	utmSource = androidapp[tab][-<language>] (no language suffix for fr)
	*/
	private String utmCampaign;
	private String utmMedium;
	private String utmSource;

	public TrackingInfo(String utmCampaign, String utmMedium, String utmSource) {
		this.utmCampaign = utmCampaign;
		this.utmMedium = utmMedium;
		this.utmSource = utmSource;
	}

	/**
	 * Medium is always "direct". French gets no language suffix, and the campaign is picked from
	 * four codes. For example, a tablet in German gives source "androidapptab-de" with campaign
	 * "6998", and a French phone gives source "androidapp" with campaign "6995".
	 */
	public static TrackingInfo getDefaultTrackingInfo(Context context) {
		boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

		String utmCampaign;
		String utmMedium = "direct";
		String language = Locale.getDefault().getLanguage();
		String utmSource = "androidapp";
		if (isTablet) {
			utmSource += "tab";
			if (language.equalsIgnoreCase("fr")) {
				utmCampaign = "6996";
			} else {
				utmSource += "-" + language;
				utmCampaign = "6998";
			}
		} else {
			if (language.equalsIgnoreCase("fr")) {
				utmCampaign = "6995";
			} else {
				utmSource += "-" + language;
				utmCampaign = "6997";
			}
		}

		return new TrackingInfo(utmCampaign, utmMedium, utmSource);
	}

	/**
	 * Repeats the source rules of getDefaultTrackingInfo without the campaign, so both methods
	 * must be changed together to stay in step.
	 */
	public static String defaultSource(Context context) {
		boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

		String language = Locale.getDefault().getLanguage();
		String utmSource = "androidapp";
		if (isTablet) {
			utmSource += "tab";
		}
		if (!language.equalsIgnoreCase("fr")) {
			utmSource += "-" + language;
		}

		return utmSource;
	}

	public String getUtmCampaign() {
		return utmCampaign;
	}

	public String getUtmMedium() {
		return utmMedium;
	}

	public String getUtmSource() {
		return utmSource;
	}

	@Override
	public String toString() {
		// For example "6995 - direct - androidapp".
		return utmCampaign + " - " + utmMedium + " - " + utmSource;
	}
}
