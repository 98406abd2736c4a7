/*
 * Prints the results of substring, index, tokenizer and integer-division calls on fixed strings.
 */
package com.zalroren.play;

import java.util.StringTokenizer;

public class PuneetStrings {
	public static void main(String[] args) {
		String a = "<http://opendatacommunities.org/id/IMD/2010/IMD-rank/LSOA/E01021674>";
		String b = "\"<<a \"@en-us";
		
		int i = 2;
		int j = i / 2;
		int k = j * 2;
		// Integer division runs left to right, so 2 / 2 * 2 is 2, and with i = 3 the result would
		// also be 2.
		int l = i / 2 * 2;
		
		// The first "o" comes right after the scheme and the two slashes, at index 8.
		System.out.println("a.indexOf(o)" + a.indexOf("o"));
		System.out.println("a.charAt(0)=" + a.charAt(0));
		// Drops the last character, the closing ">".
		System.out.println("a.toString().substring(0,a.toString().length() - 1)=" + a.toString().substring(0,a.toString().length() - 1));
		
		System.out.println("a.substring(0, 2)=" + a.substring(0, 2));
		// The end index is exclusive, so indices 2 to 6 give "ttp:/".
		System.out.println("a.substring(2, 7)=" + a.substring(2, 7));
		System.out.println("a.substring(2, a.length)=" + a.substring(2, a.length()));
		System.out.println("a.substring(2, a.length()-1)=" + a.substring(2, a.length()-1));
		// Keeps everything before the last slash, which drops the final path segment and the ">".
		System.out.println("a.substring(0, lastIndexOf(\"/\"))=" + a.substring(0, a.lastIndexOf("/")));
		System.out.println("i = " + i + ", j=" + j + ", k=" + k + ", l=" + l);
		System.out.println(a.indexOf("<h"));
		
		int startPos = a.indexOf("opendatacommunities");
		// startPos is 8, so the printed suffix begins with "opendatacommunities".
		System.out.println("a.substring(" + startPos + ")=" + a.substring(startPos));

		System.out.println("a.substring(2)=" + a.substring(2));
		
		// Leading delimiters are skipped, so the two tokens are "<<a " with its trailing space and
		// "@en-us".
		StringTokenizer strTok = new StringTokenizer(b, "\"");
		System.out.println("t1=" + strTok.nextToken());
		System.out.println("t2=" + strTok.nextToken());
		
		if (a.contains("h")) {
			System.out.println("hi");
		}
		
		String aCSV = "K1,K2,K3";
		// replaceAll treats "," as a regular expression, which here matches a literal comma and
		// gives "K1 K2 K3".
		System.out.println(aCSV.replaceAll(",", " "));
		
		strTok =  new StringTokenizer("<SubjectType> <ObjectType> <subject> <predicate> <object>");
		// countTokens reports the tokens still unread: 5 first, then 4, 3 and 2, and finally 1
		// after four nextToken calls.
		System.out.println("strTok.countTokens()=" + strTok.countTokens());
		System.out.println("strTok.nextToken()=" + strTok.nextToken());
		System.out.println("strTok.countTokens()=" + strTok.countTokens());
		System.out.println("strTok.nextToken()=" + strTok.nextToken());
		System.out.println("strTok.countTokens()=" + strTok.countTokens());
		System.out.println("strTok.nextToken()=" + strTok.nextToken());
		System.out.println("strTok.countTokens()=" + strTok.countTokens());
		System.out.println("strTok.nextToken()=" + strTok.nextToken());
		System.out.println("strTok.countTokens()=" + strTok.countTokens());
		
		String stVal = "beforere\tafter";
		// The first "er" starts at index 5, because the "e" at index 1 is followed by "f".
		System.out.println(stVal.indexOf("er"));
	}
}
