package com.dalroro.api;

/**
 * Each id names a string array. The fileEnding ids are not in declaration order, so never infer a
 * value from a field's position.
 */
public final class R$array {
	public static final int weibo=0x7f060000;
	public static final int weiboType=0x7f060001;
    public static final int fileEndingAudio=0x7f060003;
	public static final int fileEndingExcel=0x7f060009;
    public static final int fileEndingImage=0x7f060002;
    public static final int fileEndingPPT=0x7f06000a;
    public static final int fileEndingPackage=0x7f060005;
    public static final int fileEndingPdf=0x7f06000b;
    public static final int fileEndingText=0x7f060007;
    public static final int fileEndingVideo=0x7f060004;
    public static final int fileEndingWebText=0x7f060006;
    public static final int fileEndingWord=0x7f060008;
}
