package gov.dallaza.notamineira.sorteio.util;

/**
 * <code>IntIntMap</code>: Mapa de int para int em vetores, com endereçamento aberto. Os vetores são
 * alocados inteiros no construtor, para dimensionar até <code>size</code> chaves.
 * 
 * The key 0 marks a free slot, so only non-zero keys can be stored (Sorteio's keys are tickets,
 * from 1 on); get gives 0 for a key never put.
 */
public class IntIntMap {

	private final int[] chaves;

	private final int[] valores;

	public IntIntMap(int size, float fillFactor) {
		// one free slot at least, so that a search for an absent key always stops
		int capacidade = (int) Math.min(Integer.MAX_VALUE - 8, (long) Math.ceil(size / (double) fillFactor) + 1);
		this.chaves = new int[capacidade];
		this.valores = new int[capacidade];
	}

	private int posicao(int key) {
		int i = Math.floorMod(key * 0x9E3779B9, this.chaves.length);
		while ((this.chaves[i] != 0) && (this.chaves[i] != key)) {
			i = (i + 1 == this.chaves.length) ? 0 : i + 1;
		}
		return i;
	}

	public int get(int key) {
		return this.valores[posicao(key)];
	}

	public void put(int key, int value) {
		int i = posicao(key);
		this.chaves[i] = key;
		this.valores[i] = value;
	}
}
