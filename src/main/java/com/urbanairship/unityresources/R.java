package com.urbanairship.unityresources;

public final class R
{

	private R(){}

	public static final class xml{
		public static final int airship_config=0x7f130000;

		private xml(){}

	};

	public static final class string{
		public static final int default_web_client_id=0x7f10004b;
		public static final int firebase_database_url=0x7f10004f;
		public static final int gcm_defaultSenderId=0x7f100051;
		public static final int google_api_key=0x7f100052;
		public static final int google_app_id=0x7f100053;
		public static final int google_crash_reporting_api_key=0x7f100054;
		public static final int google_storage_bucket=0x7f100055;
		public static final int project_id=0x7f1000ed;
		private string(){}

	}

}
