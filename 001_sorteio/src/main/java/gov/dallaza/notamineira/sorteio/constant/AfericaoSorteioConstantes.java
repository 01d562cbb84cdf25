/*
 * Holds fixed String values in five parallel blocks (Estadual, Especial, Regional, Municipal and
 * Parceiros), which match five of the TipoExtracao constants. Each block has the same set of
 * fields, and Regional and Municipal each add one leading code field. Apart from those code fields
 * and the MD5 field, every block carries identical values. As interface fields they are implicitly
 * static and final, and every value, numeric ones included, is text in a display format that
 * callers must parse before doing arithmetic.
 */
package gov.dallaza.notamineira.sorteio.constant;

public interface AfericaoSorteioConstantes {

	/*
	 * Sorteio ESTADUAL
	 */
	public static final String s_Estadual_afr_Sorteio = "00000";

	/**
	 * Date fields in every block follow the dd/MM/yyyy pattern, so parsing one needs that explicit
	 * pattern rather than an ISO parser.
	 */
	public static final String s_Estadual_afr_DataSorteio = "03/12/2012";

	public static final String s_Estadual_afr_DataDiarioOficial = "30/11/2012";

	/**
	 * Counts use dots as thousands separators, so Integer.parseInt on this value throws
	 * NumberFormatException; removing the dots first gives 10000000.
	 */
	public static final String s_Estadual_afr_Bilhetes = "10.000.000";

	public static final String s_Estadual_afr_Premios = "1.000.000";

	public static final String s_Estadual_afr_versao = "A.0.0";

	/**
	 * Holds 32 lowercase hex characters, the same form DigestUtil.getHashMD5 returns, so equals()
	 * against that output needs no case change; it is the only field whose value differs in all
	 * five blocks.
	 */
	public static final String s_Estadual_afr_MD5 = "9f44cb202ad43e71feaca809a5067e2f";

	/**
	 * Prize values keep a leading zero and a dot: 06.072 with the dot removed parses to 6072,
	 * losing the zero.
	 */
	public static final String s_Estadual_afr_Premio1 = "06.072"; 

	public static final String s_Estadual_afr_Premio2 = "94.383";

	public static final String s_Estadual_afr_Premio3 = "68.173";

	public static final String s_Estadual_afr_Premio4 = "42.637";

	public static final String s_Estadual_afr_Premio5 = "71.009";

	public static final String s_Estadual_afr_DataExtracao = "01/12/2012";

	/**
	 * Kept as text so the leading zero survives; Integer.parseInt would turn 04715 into 4715.
	 */
	public static final String s_Estadual_afr_Extracao = "04715";

	/*
	 * Sorteio ESPECIAL
	 */
	public static final String s_Especial_afr_Sorteio = "00000";

	public static final String s_Especial_afr_DataSorteio = "03/12/2012";

	public static final String s_Especial_afr_DataDiarioOficial = "30/11/2012";

	public static final String s_Especial_afr_Bilhetes = "10.000.000";

	public static final String s_Especial_afr_Premios = "1.000.000";

	public static final String s_Especial_afr_versao = "A.0.0";

	public static final String s_Especial_afr_MD5 = "f40e04bce9793657662c5579d1a6f9ee";

	public static final String s_Especial_afr_Premio1 = "06.072";

	public static final String s_Especial_afr_Premio2 = "94.383";

	public static final String s_Especial_afr_Premio3 = "68.173";

	public static final String s_Especial_afr_Premio4 = "42.637";

	public static final String s_Especial_afr_Premio5 = "71.009";

	public static final String s_Especial_afr_DataExtracao = "01/12/2012";

	public static final String s_Especial_afr_Extracao = "04715";

	/*
	 * Sorteio REGIONAL
	 */
	public static final String s_Regional_afr_CdRegiao = "3101";

	/**
	 * The region code just above is a digit string, while DadosSorteioUtil keys its region map by
	 * Integer, so a lookup there needs Integer.valueOf, giving 3101.
	 */
	public static final String s_Regional_afr_Sorteio = "00000";

	public static final String s_Regional_afr_DataSorteio = "03/12/2012";

	public static final String s_Regional_afr_DataDiarioOficial = "30/11/2012";

	public static final String s_Regional_afr_Bilhetes = "10.000.000";

	public static final String s_Regional_afr_Premios = "1.000.000";

	public static final String s_Regional_afr_versao = "A.0.0";

	public static final String s_Regional_afr_MD5 = "8fe186a3e288e12b7f3a73503ca0d05b";

	public static final String s_Regional_afr_Premio1 = "06.072";

	public static final String s_Regional_afr_Premio2 = "94.383";

	public static final String s_Regional_afr_Premio3 = "68.173";

	public static final String s_Regional_afr_Premio4 = "42.637";

	public static final String s_Regional_afr_Premio5 = "71.009";

	public static final String s_Regional_afr_DataExtracao = "01/12/2012";

	public static final String s_Regional_afr_Extracao = "04715";

	/*
	 * Sorteio MUNICIPAL
	 */
	public static final String s_Municipal_afr_CdMunicipio = "3106200";

	public static final String s_Municipal_afr_Sorteio = "00000";

	public static final String s_Municipal_afr_DataSorteio = "03/12/2012";

	public static final String s_Municipal_afr_DataDiarioOficial = "30/11/2012";

	public static final String s_Municipal_afr_Bilhetes = "10.000.000";

	public static final String s_Municipal_afr_Premios = "1.000.000";

	public static final String s_Municipal_afr_versao = "A.0.0";

	public static final String s_Municipal_afr_MD5 = "45b18b4469344633106a67e65804c499";

	public static final String s_Municipal_afr_Premio1 = "06.072";

	public static final String s_Municipal_afr_Premio2 = "94.383";

	public static final String s_Municipal_afr_Premio3 = "68.173";

	public static final String s_Municipal_afr_Premio4 = "42.637";

	public static final String s_Municipal_afr_Premio5 = "71.009";

	public static final String s_Municipal_afr_DataExtracao = "01/12/2012";

	public static final String s_Municipal_afr_Extracao = "04715";

	/*
	 * Sorteio PARCEIROS
	 */
	public static final String s_Parceiros_afr_Sorteio = "00000";

	public static final String s_Parceiros_afr_DataSorteio = "03/12/2012";

	public static final String s_Parceiros_afr_DataDiarioOficial = "30/11/2012";

	public static final String s_Parceiros_afr_Bilhetes = "10.000.000";

	public static final String s_Parceiros_afr_Premios = "1.000.000";

	public static final String s_Parceiros_afr_versao = "A.0.0";

	public static final String s_Parceiros_afr_MD5 = "d0078bf8d623fab33b3c62ae7abf39b5";

	public static final String s_Parceiros_afr_Premio1 = "06.072";

	public static final String s_Parceiros_afr_Premio2 = "94.383";

	public static final String s_Parceiros_afr_Premio3 = "68.173";

	public static final String s_Parceiros_afr_Premio4 = "42.637";

	public static final String s_Parceiros_afr_Premio5 = "71.009";

	public static final String s_Parceiros_afr_DataExtracao = "01/12/2012";

	public static final String s_Parceiros_afr_Extracao = "04715";
}
