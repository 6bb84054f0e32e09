package com.briratro.app.db;

 /**
   * 存储数据库的名称
  */
public class DatabaseConstants {
	
	 /** 数据库的名称*/
    public static final String DB_NAME="briratro.db";
}
