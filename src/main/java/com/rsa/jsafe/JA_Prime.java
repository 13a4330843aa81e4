package com.rsa.jsafe;

import java.security.SecureRandom;

public final class JA_Prime {

	/**
	 * The odd primes from 3 to 251. 2 is left out because candidates are kept odd.
	 */
	private static short[] SMALL_PRIMES = {3, 5, 7, 11, 13, 17, 19, 23, 29,
					31, 37, 41, 43, 47, 53, 59,
					61, 67, 71, 73, 79, 83, 89, 97,
					101, 103, 107, 109, 113, 127, 131, 137,
					139, 149, 151, 157, 163, 167, 173, 179,
					181, 191, 193, 197, 199, 211, 223, 227,
					229, 233, 239, 241, 251};
	/**
	 * The last index of SMALL_PRIMES, not a count.
	 */
	private static int TRIAL_LIMIT = 52;
	private static int SIEVE_LIMIT = 65521;
	/**
	 * The sieve covers 500 positions. The final return false means none of them passed.
	 */
	private static int SIEVE_SIZE = 500;

    /**
     * Probabilistically build a prime, given some additional modulus
     * parameters.
     */
    public static final boolean findPrime(JCMPInteger candidate,
                                          JCMPInteger factor1,
                                          JCMPInteger factor2,
                                          JCMPInteger divisor,
                                          int multiplier,
                                          SecureRandom random) throws JSAFE_InputException
    {
	int bitLength = candidate.getBitLength();

	// Checked before setBit, so a rejected candidate is left unchanged.
	if(bitLength < 101 || bitLength > 2048)
	{
	    throw new JSAFE_InputException("Cannot build a prime, the length is inappropriate.");
	}

	JCMPInteger q = null;
	JCMPInteger r = null;
	JCMPInteger la = null;
	JCMPInteger lb = null;

	try
	{
	    boolean useRoots = false;

	    // Set the low bit to 1.
	    candidate.setBit(0, 1);

	    // Get a prototype of our class.
	    Class protoClass = candidate.getClass();
	    // newInstance needs a public no-argument constructor; a failure becomes
	    // JSAFE_InputException.
	    q = (JCMPInteger)protoClass.newInstance();
	    r = (JCMPInteger)protoClass.newInstance();

	    // The auxiliary factors are used only when all three
	    // values are given.
	    if(factor1 != null && factor2 != null && divisor != null)
	    {
		useRoots = true;

		// Build the temps we need.
		lb = (JCMPInteger)protoClass.newInstance();
		la = (JCMPInteger)protoClass.newInstance();

		if(!prepareRoots(protoClass, multiplier, la, factor1, factor2, divisor, lb))
		{
		    return false;
		}

		// Now la holds the step and lb the required residue modulo la.
		// Move the candidate to that residue.

		candidate.modReduce(la, r);

		// lb becomes candidate - (candidate mod la) + residue, the value with the wanted residue
		// in the same block of la. E.g. la = 30, residue 7, candidate 101: r = 11 and lb = 97,
		// which is below 101, so the candidate becomes 127.
		lb.addInPlace(candidate);
		lb.subtractInPlace(r);

		// If the result fell below the candidate, add one more step.
		if(candidate.compareTo(lb) > 0)
		{
		    lb.add(la, candidate);
		}
		else
		{
		    candidate.setValue(lb);
		}

		// The candidate must be odd; fail if stepping by la
		// cannot make it so.
		if(candidate.getBit(0) == 0)
		{
		    // With an even candidate and an even step, every position stays even.
		    if(la.getBit(0) == 0)
		    {
			return false;
		    }
		    
		    candidate.addInPlace(la);
		}

		// Step by an even amount so the candidate stays odd.
		if(la.getBit(0) == 1)
		{
		    // Doubling keeps the residue modulo the old la and makes every step even, so each
		    // candidate + t * la stays odd.
		    la.addInPlace(la);
		}
	    }

	    // Sieve table; non-zero entries mark known composites.
	    byte[] table = new byte[SIEVE_SIZE];
	    int i,j,k;

	    // Mark the multiples of each small prime in the sieve.
	    int[] intResult = new int[2];
	    // The loop ends after sieving with SIEVE_LIMIT itself, which has no factor in the table
	    // and so is returned by nextCandidate.
	    do {
		// Fetch the next small prime, until intResult[0]
		// reaches the sieve limit.
		nextCandidate(intResult);
		i = intResult[0];

		q.setValue(i);
		// reduce candidate
		candidate.modReduce(q, r);

		byte[] bytes = r.toOctetString();
		// The remainder is below i, at most 65521, so it fits in an int.
		k = 0;

		// Convert the big-endian bytes of the remainder to an int.
		for(int ii=0; ii<bytes.length; ii++)
		{
		    k <<= 8;
		    k += (int)(0xFF & bytes[ii]);
		}

		j = 0;
		// k is 0 when i divides the candidate, so marking starts at entry 0.
		if(k != 0)
		{
		    // With a step of la, compute where the sieve starts
		    // for this prime. Otherwise the start follows from
		    // the parity of the remainder.
		    if(la != null)
		    {
			// Here entry t stands for candidate + t * la. If i divides la, no entry is divisible
			// by i, so sieveOffset returns SIEVE_SIZE and nothing is marked.
			j = sieveOffset(la, q, lb, i, k, SIEVE_SIZE - 1);
		    }
		    else
		    {
			if((k & 0x1) == 1)
			{
			    // Entry t stands for candidate + 2t, so t must solve 2t = -k mod i. For odd k, i -
			    // k is even; for even k, 2(i - k/2) = 2i - k. E.g. i = 7: k = 3 gives t = 2 (3 + 4
			    // = 7), and k = 4 gives t = 5 (4 + 10 = 14).
			    j = (i - k) / 2;
			}
			else
			{
			    j = (i - k / 2);
			}
		    }
		}

		// Start from the offset, jump by i.
		while(j < table.length)
		{
		    table[j] = (byte)1;
		    j += i;
		}
	    } while(i < SIEVE_LIMIT && i > 0);

	    k = 0;

	    // k counts the steps since the last tested value, so each unmarked entry moves the
	    // candidate exactly to the value it stands for. k starts at 0, so entry 0 tests the
	    // candidate as is. E.g. marks 1, 1, 0 give k = 2 at entry 2, an advance of 4 without la.
	    for(i=0; i<table.length; i++)
	    {
		if(table[i] != 0)
		{
		    k++;
		}
		else
		{
		    if(la != null)
		    {
			q.setValue(k);
			// lb is reused as scratch; its residue was only needed to place the candidate.
			la.multiply(q, lb);
			candidate.addInPlace(lb);
		    }
		    else
		    {
			candidate.addInPlace(k << 1);
		    }

		    // Reset before the divisor check, so a skipped value is still the base for the next
		    // advance.
		    k = 1;

		    // Skip candidates congruent to 1 modulo the divisor.
		    if(divisor != null)
		    {
			candidate.modReduce(divisor, r);
			q.setValue(1);
			if(q.compareTo(r) == 0)
			{
			    continue;
			}
		    }

		    // Now the test of primality.
		    if(useRoots == true)
		    {
			// factor1 and factor2 were consumed by prepareRoots; from here on the tests use them
			// as scratch, overwriting the caller's values.
			if(factor1 == null)
			{
			    factor1 = (JCMPInteger)protoClass.newInstance();
			}

			if(factor2 == null)
			{
			    factor2 = (JCMPInteger)protoClass.newInstance();
			}

			if(lb == null)
			{
			    lb = (JCMPInteger)protoClass.newInstance();
			}

			// Miller-Rabin first, then the Lucas test.
			if(rabinTest(candidate, q, r, factor1, random))
			{
			    if(lucasTest(protoClass, candidate, q, r, factor1, factor2, lb))
			    {
				return true;
			    }
			}
		    }
		    else
		    {
			// A prime o gives base^o = base mod o for each of the bases 3, 5, 7 and 11.
			if(fermatTest(candidate, q, r))
			{
			    return true;
			}
		    }
		}
	    }
        }
	catch(InstantiationException ex)
        {
            throw new JSAFE_InputException("Could not build a prime.");
        }
        catch(IllegalAccessException ex)
        {
            throw new JSAFE_InputException("Could not build a prime.");
        }
        catch(JSAFE_Exception ex)
        {
            throw new JSAFE_InputException("Could not build a prime.");
        }
	finally
	{
	    // The temporaries are wiped on every exit, including when a prime is found.
	    if(q != null)
	    {
		q.clearSensitiveData();
	    }

	    if(r != null)
	    {
		r.clearSensitiveData();
	    }

	    if(lb != null)
	    {
		lb.clearSensitiveData();
	    }

	    if(la != null)
	    {
		la.clearSensitiveData();
	    }
	}

	return false;
    }

    /* Retrieve the next small prime for the sieve. returnVal[0] holds
     * the value, returnVal[1] counts the table entries used so far.
     * Past the table, odd numbers without a factor in the table are
     * returned up to SIEVE_LIMIT; after that both entries are reset
     * to zero.
     */
    static final void nextCandidate(int[] returnVal)
    {
	int candidate = returnVal[0];

	// The 53 table entries, indices 0 to TRIAL_LIMIT, are served first.
	if(returnVal[1] > TRIAL_LIMIT)
	{
	    // Stay within the sieve limit.
	    if(candidate < SIEVE_LIMIT)
	    {
		// Every odd number below 65536 with no factor up to 251 is prime, because 257 squared
		// exceeds 65536, so the values returned here are exactly the primes from 257 on.
		candidate += 2;

		do
		{
		    int i;

		    for(i=0; i<=TRIAL_LIMIT; i++)
		    {
			if(candidate % SMALL_PRIMES[i] == 0)
			{
			    break;
			}
		    }

		    if(i > TRIAL_LIMIT)
		    {
			returnVal[0] = candidate;
			return;
		    }
		
		    // Add two.
		    candidate += 2;
		} while(candidate <= SIEVE_LIMIT);	
	    }

	    returnVal[0] = 0;
	    returnVal[1] = 0;
	}
	else
	{
	    returnVal[0] = SMALL_PRIMES[returnVal[1]];
	    returnVal[1]++;
	}
    }
    
    /**
     * Fermat test of o to the bases 3, 5, 7 and 11, using p and q
     * as temporaries.
     */
    public static final boolean fermatTest(JCMPInteger o,
                                           JCMPInteger p,
                                           JCMPInteger q) throws JSAFE_InputException
    {
	int i;

	for(i=0; i<4; i++)
	{
	    p.setValue(SMALL_PRIMES[i]);
	    p.modExp(o, o, q);
	    if(q.compareTo(p) != 0)
	    {
		return false;
	    }
	}

	return true;
    }

    private static boolean prepareRoots(Class protoClass,
                                        int e,
                                        JCMPInteger r,
                                        JCMPInteger b,
                                        JCMPInteger c,
                                        JCMPInteger d,
                                        JCMPInteger q)
    {
	try	{
	    // An even d selects the combination with the multiplier,
	    // an odd one the plain CRT combination.
	    if(d.getBit(0) == 0)
	    {
		// If both factors are the same, then we fail.
		if(b.compareTo(c) == 0)
		{
		    return false;
		}

		return buildRootCombination(protoClass, e, r, b, c, q);
	    }
	    else
	    {
		return computeCrt(protoClass, r, b, c, q);
	    }
	}
	catch(JSAFE_Exception ex)
	{
	    return false;
	}
	catch(IllegalAccessException ex)
	{
	    return false;
	}
	catch(InstantiationException ex)
	{
	    return false;
	}
    }

    private static boolean computeCrt(Class protoClass,
                                      JCMPInteger a,
                                      JCMPInteger b,
                                      JCMPInteger c,
                                      JCMPInteger d)
    {
	JCMPInteger i = null;
	JCMPInteger j = null;

	try
	{
	    i = (JCMPInteger)protoClass.newInstance();
	    j = (JCMPInteger)protoClass.newInstance();

	    // Compute a = b * c, i = c * (c^-1 mod b) and
	    // j = b * (b^-1 mod c). Then d = i - j satisfies
	    // d = 1 mod b and d = -1 mod c.
	    b.multiply(c, a);

	    safeModInvert(protoClass, c, b, i);
	    safeModInvert(protoClass, b, c, j);

	    // If i is less than j, then we have to bias the results.
	    if(i.compareTo(j) < 0)
	    {
		// i is below a because c^-1 mod b is below b. Adding a keeps d non-negative without
		// changing it modulo b or c.
		i.addInPlace(a);
	    }

	    // E.g. b = 3, c = 5: a = 15, i = 10, j = 6 and d = 4, with 4 = 1 mod 3 and 4 = -1 mod 5.
	    i.subtract(j, d);

	    return true;
	}
	catch(InstantiationException ex)
	{
	    return false;
	}
	catch(IllegalAccessException ex)
	{
	    return false;
	}
	catch(JSAFE_Exception ex)
	{
	    return false;
	}
	finally
	{
	    if(i != null)
	    {
		i.clearSensitiveData();
	    }
            if(j != null)
            {
                j.clearSensitiveData();
            }
	}
    }

    private static boolean buildRootCombination(Class protoClass,
                                                int e,
                                                JCMPInteger a,
                                                JCMPInteger b,
                                                JCMPInteger c,
                                                JCMPInteger d)
                                                throws JSAFE_InputException,
                                                       InstantiationException,
                                                       IllegalAccessException
    {
	JCMPInteger temp1 = (JCMPInteger)protoClass.newInstance();
	JCMPInteger temp2 = (JCMPInteger)protoClass.newInstance();
	JCMPInteger temp3 = (JCMPInteger)protoClass.newInstance();
	JCMPInteger temp4 = (JCMPInteger)protoClass.newInstance();
	JCMPInteger temp5 = (JCMPInteger)protoClass.newInstance();
	JCMPInteger temp6 = (JCMPInteger)protoClass.newInstance();
	// t aliases temp1 and holds 8 throughout.
	JCMPInteger t = temp1;

	// By the CRT, with a = 8 * b * c, compute d such that
	// d = e mod 8, d = 1 mod b and d = -1 mod c.
	b.multiply(c, temp3);
	t.setValue(8);
	temp3.modReduce(t, temp5);
	// b * c must be odd, or it has no inverse modulo 8.
	temp5.modInvert(t, temp4);
	temp4.multiply(temp3, temp5);
	temp3.multiply(t, a);
	temp3.setValue(e);
	temp5.multiply(temp3, temp4);
	c.multiply(t, temp3);
	temp3.modReduce(b, temp5);
	temp5.modInvert(b, temp3);
	temp3.multiply(t, temp5);
	temp5.multiply(c, temp2);
	b.multiply(t, temp3);
	temp3.modReduce(c, temp5);
	temp5.modInvert(c, temp3);
	temp3.multiply(t, temp5);
	temp5.multiply(b, temp6);
	// E.g. b = 3, c = 5, e = 3 gives a = 120 and d congruent to 19 modulo 120.
	temp4.add(temp2, d);

	if(d.compareTo(temp6) < 0)
	{
	    d.addInPlace(a);
	}

	d.subtractInPlace(temp6);

	// Always succeeds.
	return true;
    }

    /* Compute the sieve offset for a given small prime i.
     * k is the candidate modulo i. Returns the first index x (from 1)
     * at which k + x * (a mod b) is divisible by i, or m + 1 if there
     * is none up to m or on error.
     */
    private static int sieveOffset(JCMPInteger a,
                                   JCMPInteger b,
                                   JCMPInteger c,
                                   int i,
                                   int k,
                                   int m)
    {
	try
	{
	    a.modReduce(b, c);

	    byte[] bytes = c.toOctetString();
	    int j = 0;

	    for(int ii=0; ii<bytes.length; ii++)
	    {
		j <<= 8;
		j += (int)(0xFF & bytes[ii]);
	    }

	    int x = 1;
	    // s holds (k + x * j) mod i for the current x. If j is 0 mod i, s stays at k and the loop
	    // stops at m + 1.
	    int s = (k + j) % i;

	    while((s != 0) && (x <= m))
	    {
		s = (s + j) % i;
		x++;
	    }

	    return x;
	}
	catch(JSAFE_Exception ex)
	{
	    return m + 1;
	}
    }

    /** Miller-Rabin test with the default number of rounds.
     */
    public static final boolean rabinTest(JCMPInteger n,
                                          JCMPInteger t,
                                          JCMPInteger u,
                                          JCMPInteger v,
                                          SecureRandom randomBits)
    {
	return RTWithIterationCount(n, t, u, v, randomBits, -1);
    }

    public static final boolean RTWithIterationCount(JCMPInteger n,
                                                     JCMPInteger t,
                                                     JCMPInteger u,
                                                     JCMPInteger v,
                                                     SecureRandom rand,
                                                     int iterations)
    {
	// t receives the odd part of n - 1, u and v are used as temporary
	// variables.
	byte[] temp = null;
	int bits;
	int k;
	int temp0 = 0;

	try {
	bits = n.getBitLength();

	// Default number of rounds: 8, or 6 above 1536 bits.
	if(iterations == -1)
	{
	    iterations = 8;

	    if(n.getBitLength() > 1536)
	    {
		iterations = 6;
	    }
	}

	// Number of unused bits in the top byte.
	if((bits % 8) != 0)
	{
	    // E.g. 1025 bits leaves 7 unused bits, so the mask is 0x01 and the random value has no
	    // more bits than n.
	    bits = 8 - (bits % 8);
	}
	else
	{
	    bits = 0;
	}

	// The actual mask.
	bits = 0xFF >> bits;

	// Write n - 1 as t * 2^k.
	k = fermatTest(n, t);

	// n is even, get out now.
	if(k < 0)
	{
	    return false;
	}

	temp = n.toOctetString();

	if(rand == null)
	{
	    rand = new SecureRandom(temp);
	}

	// Generate a seed based on the modulus, then perform
	// the tests.
	rand.setSeed(temp);

	for(int it=0; it<iterations; it++)
	{
	    do
	    {
		// Nextbytes will generate temp.length bytes,
		// which will then be compared against the
		// modulus.
		rand.nextBytes(temp);
		temp0++;

		temp[0] = (byte)(temp[0] & bits);
		u.setValue(temp, 0, temp.length);
	    } while((u.compareTo(n) >= 0) && (u.getBitLength() < 2));

	    if(!witnessLoop(n, t, u, v, k))
	    {
	        return false;
	    }
	}

	return true;

	}
	catch (JSAFE_Exception e)
	{
	    return false;
	}
        finally
        {
            temp0 = temp0 % 6;

            // Pad the number of random draws up to a multiple
            // of six, then wipe the buffer.
            while(temp0 != 0 && temp0 < 6)
            {
                if (temp == null)
                {
                    temp = new byte[1];
                }

                rand.nextBytes(temp);
                temp0++;
            }

            if(temp != null)
            {
                JSAFE_Obfuscator.clearBytes(temp);
            }
        }
    }

    private final static boolean witnessLoop(JCMPInteger n,
                                             JCMPInteger a,
                                             JCMPInteger r,
                                             JCMPInteger y,
                                             int k)
    {
	try
	{
	    int j;
	    r.modExp(a, n, y);
	    for(j = 0;;)
	    {
		// y is 0 or 1 here. A 1 as the first value passes. A 1 reached by squaring without passing
		// n - 1 means n is composite.
		if(y.getBitLength() == 1)
		{
		    if(j == 0 && y.getBit(0) == 1)
		    {
			return true;
		    }

		    return false;
		}

		// Comparing y + 1 with n tests y = n - 1 without building n - 1; y is restored before
		// squaring.
		y.addInPlace(1);

		// y == n - 1 test.
		if(y.compareTo(n) == 0)
		{
		    return true;
		}

		j++;

		// Every r^(t * 2^j) with j below k has been checked, and none was n - 1.
		if(j >= k)
		{
		    return false;
		}
		
		// Square y.
		// j will tell how many times we got to
		// the point of neither -1 nor 1.
		y.subtractInPlace(1);
		y.modMultiply(y, n, r);
		y.setValue(r);
	    }
	}
	catch(JSAFE_Exception ex)
	{
	    return false;
	}
    }

    // Sets t to the odd part of n - 1 and returns the power of two
    // that was divided out, or -1 if n is even.
    private static final int fermatTest(JCMPInteger n, JCMPInteger t)
    {
	try
	{
	    int i;

	    // This two-argument fermatTest only splits n - 1. The three-argument one is a full Fermat
	    // test. E.g. n = 13 gives t = 3 and returns 2.
	    t.setValue(n);
	    t.subtractInPlace(1);

	    // Count the trailing zero bits.
	    for(i=0; t.getBit(i) == 0; i++)
	    {
		
	    }

	    // n - 1 is odd, so n is even.
	    if(i == 0)
	    {
		return -1;
	    }

	    // Shift t to remove the power of two.
	    t.shiftRightByBits(i);

	    return i;
	}
	catch(JSAFE_Exception ex)
	{
	    return -1;
	}
    }

    /**
     * Lucas probable prime test of n. The Jacobi search picks D first;
     * u, v, w, x and y are working storage.
     */
    private static final boolean lucasTest(Class protoClass,
                                           JCMPInteger n,
                                           JCMPInteger u,
                                           JCMPInteger v,
                                           JCMPInteger w,
                                           JCMPInteger x,
                                           JCMPInteger y)
    {
	JCMPInteger y1 = null;
	JCMPInteger y2 = null;

	try {
	if(jacobiCheck(n, u, v, w, x))
	{
	    // Build temps.
	    y1 = (JCMPInteger)protoClass.newInstance();
	    y2 = (JCMPInteger)protoClass.newInstance();

	    v.setValue(n);
	    v.addInPlace(1);

	    // The top bit of n + 1 accounts for index 1, so the walk starts one bit lower.
	    int i = v.getBitLength();

	    // w = (n + 1) / 2, used for halving modulo n.
	    w.setValue(v);
	    w.shiftRightByBits(1);

	    // U_1 = 1 and V_1 = 1.
	    x.setValue(1);

	    y.setValue(1);

	    // Walk the bits of n + 1 below the top one.
	    for(i=i-2; i>=0; i--)
	    {
		if(!lucasStep(v.getBit(i),
		              n,
		              u,
		              w,
			      x,
			      y,
			      y1,
			      y2))
		{
		    return false;
		}
	    }

	    // n passes when U of index n + 1 is 0 modulo n.
	    if((x.getBitLength() == 1) && (x.getBit(0) == 0))
	    {
		return true;
	    }
	}
	}
	catch(JSAFE_Exception ex1)
	{
	    return false;
	}
        catch(InstantiationException ex2)
        {
            return false;
        }
        catch(IllegalAccessException ex3)
        {
            return false;
        }
        finally
        {
            if(y1 != null)
            {
                y1.clearSensitiveData();
            }
            if(y2 != null)
            {
                y2.clearSensitiveData();
            }
        }

	return false;
    }

    // Search D = 5, -7, 9, -11, ... until the Jacobi symbol (D/n) is -1.
    // |D| is kept in v, D itself in u (as n - |D| when negative).
    private final static boolean jacobiCheck(JCMPInteger n,
                                             JCMPInteger u,
                                             JCMPInteger v,
                                             JCMPInteger w,
                                             JCMPInteger x)
    {
	int i = 1;
	int m = 1;

	try {
	v.setValue(5);

	u.setValue(5);

	while(true)
	{
	    i = jacobiSymbol(u, n, w, x);

	    if(i == -1)
	    {
		break;
	    }

	    v.addInPlace(2);
	    // m holds the sign of the next D. A negative D is stored as n - |D|, which equals D modulo
	    // n.
	    m *= -1;

	    if(m == -1)
	    {
		n.subtract(v, u);
	    }
	    else
	    {
		u.setValue(v);
	    }
	}

	// The symbol computation destroyed u, so set it again.
	if(m == -1)
	{
	    n.subtract(v, u);
	}
	else
	{
	    u.setValue(v);
	}

	return true;
	}
	catch(JSAFE_Exception ex)
	{
	    return false;
	}
    }

    // Compute the Jacobi symbol (u/n). u is destroyed, w and v are
    // temporaries. Returns 0 if u and n have a common factor.
    private final static int jacobiSymbol(JCMPInteger u, JCMPInteger n,
                                          JCMPInteger w, JCMPInteger v)
    {
	int j = 1;
	int i;

	try
	{
	    w.setValue(n);

	    while(true)
	    {
		// u reached 0, so w is the gcd of the inputs; w above 1 means a common factor.
		if(u.getBitLength() == 1 && u.getBit(0) == 0)
		{
		    if(w.getBitLength() > 1)
		    {
			return 0;
		    }

		    return j;
		}
		i = 0;

		while(u.getBit(i) == 0)
		{
		    i++;
		}

		// Find the factor of 2s and knock them off. 2 as a factor of w means
		// 3 and 5 mod 8 numbers cause to flip.
		u.shiftRightByBits(i);

                // w is 3 mod 8 when bits 1 and 2 are 1 and 0, and 5 mod 8 when they are 0 and 1.
                // Only an odd count of removed 2s flips the sign.
                if((i & 0x00000001) == 1 && (w.getBit(1) + w.getBit(2)) == 1)
                {
                    j *= -1;
                }

                // If both are 3 mod 4, flip the sign.
                j *= ((u.getBit(1) + w.getBit(1)) == 2 ? -1 : 1);

                // (u, w) = (w mod u, u).
                w.modReduce(u, v);
                w.setValue(u);
                u.setValue(v);
            }
        }
        catch(JSAFE_Exception ex)
        {
            // On error the symbol reads as 1, so jacobiCheck moves on to the next D.
            return 1;
        }
    }

    // One step of the Lucas sequences: w holds U, x holds V, y holds
    // (n + 1) / 2 for halving modulo n, g holds D. The indices are doubled,
    // then increased by one when a is set.
    private final static boolean lucasStep(int a, JCMPInteger n, JCMPInteger g,
                                           JCMPInteger y, JCMPInteger w, JCMPInteger x,
                                           JCMPInteger u, JCMPInteger v)
    {
        // Multiplying by y = (n + 1) / 2 halves modulo n because n is odd: for n = 7, y = 4 and 2
        // * 4 = 8 = 1 mod 7.
        try
        {
            // u = U^2.
            w.multiply(w, u);

            // v = D * U^2.
            g.multiply(u, v);

            // u = V^2.
            x.multiply(x, u);

            // u = V^2 + D * U^2.
            u.addInPlace(v);

            // v = (V^2 + D * U^2) / 2 mod n, the new V.
            y.modMultiply(u, n, v);

            // U = U * V mod n.
            x.modMultiply(w, n, u);
            // U must be formed from the old V in x before x is overwritten.
            w.setValue(u);

            x.setValue(v);

            if(a != 0)
            {
                // V = (D * U + V) / 2 mod n.
                g.multiply(w, u);
                u.addInPlace(x);
                y.modMultiply(u, n, v);
                // U = (U + V) / 2 mod n.
                w.add(x, u);
                y.modMultiply(u , n, w);
                // x is updated only now, because the U formula above needs V of the doubled index.
                x.setValue(v);
            }

            return true;
        }
        catch(JSAFE_Exception ex)
        {
            return false;
        }
    }

    private static void safeModInvert(Class protoClass,
                                      JCMPInteger a,
                                      JCMPInteger b,
                                      JCMPInteger c)
                                      throws JSAFE_InputException,
                                             InstantiationException,
                                             IllegalAccessException
    {
	 JCMPInteger t1 = null;
	 JCMPInteger t2 = null;

	 try {
	 t1 = (JCMPInteger)protoClass.newInstance();
	 t2 = (JCMPInteger)protoClass.newInstance();

	 // c = a * (a^-1 mod b) is 1 mod b and 0 mod a. E.g. a = 5, b = 3: 5 mod 3 = 2, its inverse is
	 // 2, and c = 10.
	 a.modReduce(b, t1);
	 t1.modInvert(b, t2);

	 t2.multiply(a, c);
	 }
	 finally
	 {
	 if(t1 != null)
	 {
	     t1.clearSensitiveData();
	 }
	 if(t2 != null)
	 {
	     t2.clearSensitiveData();
	 }
	 }
    }

}
