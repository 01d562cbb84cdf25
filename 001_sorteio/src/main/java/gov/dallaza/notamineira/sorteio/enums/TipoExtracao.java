/*
 * Seven constants; five of them match the blocks in AfericaoSorteioConstantes.
 */
package gov.dallaza.notamineira.sorteio.enums;

public enum TipoExtracao {
	FALTA_ESCOLHER,
	ESTADUAL,
	REGIONAL,
	MUNICIPAL,
	ESPECIAL,
	PARCEIROS,
	IMPORTADA;
}
