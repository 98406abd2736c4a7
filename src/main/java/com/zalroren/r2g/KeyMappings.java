/*
 * Builds a fixed table from exact term strings to int numbers and answers lookups against it, with
 * 0 as the default. The constructor fills a HashMap once per instance through fillMap, and
 * getSeqNo trims its argument and returns the stored number, or 0 when the trimmed string is not a
 * key. Keys are spelled the way terms appear in N-Triples: IRIs inside angle brackets and literals
 * inside double quotes, some followed by an @en language tag, so a caller must pass the term with
 * its delimiters. No method here changes the map after construction.
 */
package com.zalroren.r2g;

import java.util.HashMap;

/**
 * Each instance carries its own copy of the table, and building it costs one put per entry, so
 * code that looks up many terms gains by reusing one instance instead of constructing one per
 * lookup.
 */
public class KeyMappings {
	
	/**
	 * Holds every term string, delimiters and any language tag included, against its number. It
	 * starts empty and only fillMap adds to it; all stored values are positive, which is what lets
	 * getSeqNo use 0 as its not-found result without clashing with a real entry.
	 */
	HashMap<String, Integer> largeKeys = new HashMap<String, Integer> ();
	
	public KeyMappings () {
		// Filling inside the constructor means the table is complete before any caller can reach
		// getSeqNo, so a lookup never sees a partly built map through this class.
		fillMap ();
	}
	
	/**
	 * Puts literal key and value pairs one by one; a lookup only ever sees what these calls store,
	 * as nothing is computed or read from outside.
	 */
	private void fillMap () {
		// If the map already holds even one entry, the whole method returns at once and adds
		// nothing, so a second call repeats no work; HashMap.put replaces equal keys anyway, so a
		// repeat call would not change the contents either.
		if (largeKeys.size () != 0) 
			return;
		// Entries are listed in ascending order of value, not grouped by kind of key; that order
		// has no effect on lookups, because a HashMap keeps no insertion order. This key is a
		// quoted literal with the @en tag, and only the exact string with its quotes and tag
		// matches it.
		largeKeys.put("\"24p.\"@en",new Integer(253458));
		// A quoted literal with no language tag. Tagged and untagged forms are separate keys: the
		// same quoted text followed by @en finds no entry, and getSeqNo returns 0 for it.
		largeKeys.put("\"4th ed.\"",new Integer(274750));
		largeKeys.put("\"New ed.\"",new Integer(1177312));
		// The angle brackets belong to the key, so a bare IRI without them is not found and yields
		// 0; a lookup must pass the bracketed form.
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Longman>",new Integer(1629297));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Wiley>",new Integer(1638591));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e20/823.914>",new Integer(1662679));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e22/823.914>",new Integer(1684431));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Amsterdam>",new Integer(1975655));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Dublin>",new Integer(1976960));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Edinburgh>",new Integer(1977068));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Harmondsworth>",new Integer(1977621));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Leicester>",new Integer(1978212));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Manchester>",new Integer(1978555));
		largeKeys.put("<http://purl.org/dc/terms/Agent>",new Integer(2854203));
		largeKeys.put("<http://purl.org/ontology/bibo/MultiVolumeBook>",new Integer(2854204));
		// Year IRIs are spread through the table instead of kept together, and each year appears
		// in exactly one put, so no year key is overwritten by a later entry.
		largeKeys.put("<http://reference.data.gov.uk/id/year/1956>",new Integer(2854218));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1965>",new Integer(2854219));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1974>",new Integer(2854220));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1983>",new Integer(2854221));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1992>",new Integer(2854222));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2009>",new Integer(2854223));
		largeKeys.put("<http://www.bl.uk/schemas/bibliographic/blterms#TopicDDC>",new Integer(2942326));
		largeKeys.put("<http://www.w3.org/2003/01/geo/wgs84_pos#SpatialThing>",new Integer(2942327));
		largeKeys.put("\"96p.\"@en",new Integer(3468252));
		largeKeys.put("\"David\"",new Integer(3793481));
		largeKeys.put("\"Quarterly\"@en",new Integer(4565433));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e18/823.91>",new Integer(4931431));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Bath>",new Integer(5259961));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/England>",new Integer(5261197));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1957>",new Integer(6138495));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1966>",new Integer(6138496));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1975>",new Integer(6138497));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1984>",new Integer(6138498));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1993>",new Integer(6138499));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2000>",new Integer(6138500));
		largeKeys.put("<http://www.bl.uk/schemas/bibliographic/blterms#OrganizationConcept>",new Integer(6228092));
		largeKeys.put("<http://www.bl.uk/schemas/bibliographic/blterms#PlaceConcept>",new Integer(6228093));
		largeKeys.put("\"192p.\"@en",new Integer(6820404));
		largeKeys.put("\"1st ed.\"",new Integer(6821907));
		largeKeys.put("\"2nd ed.\"",new Integer(6826668));
		largeKeys.put("\"48p.\"@en",new Integer(6845237));
		// This key and the next differ only by a final s and carry different values; matching is
		// exact, with no stemming, case folding or other normalisation beyond the trim in
		// getSeqNo.
		largeKeys.put("\"Includes bibliographical references and index.\"@en",new Integer(7553727));
		largeKeys.put("\"Includes bibliographical references and indexes.\"@en",new Integer(7553732));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e20/813.54>",new Integer(8234514));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e22/813.54>",new Integer(8256647));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Chichester>",new Integer(8550103));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/HobokenNJ>",new Integer(8551335));
		largeKeys.put("<http://purl.org/dc/terms/Location>",new Integer(9428045));
		largeKeys.put("<http://purl.org/ontology/bibo/Periodical>",new Integer(9428046));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1958>",new Integer(9428056));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1967>",new Integer(9428058));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1976>",new Integer(9428059));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1985>",new Integer(9428060));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1994>",new Integer(9428061));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2001>",new Integer(9428062));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2010>",new Integer(9428063));
		largeKeys.put("\"1 v.\"@en",new Integer(9942331));
		// This key and the next differ only by the space inside the literal and share the value
		// 10008192, so getSeqNo returns that number for either spelling. It is the only pair of
		// puts with equal values; every other put stores a larger value than the one before it.
		largeKeys.put("\"32 p.\"@en",new Integer(10008192));
		largeKeys.put("\"32p.\"@en",new Integer(10008192));
		largeKeys.put("\"Annual\"@en",new Integer(10204804));
		largeKeys.put("\"Rev. ed.\"",new Integer(11162047));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/CambridgeUniversityPress>",new Integer(11476857));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Routledge>",new Integer(11490563));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/lcsh/FictioninEnglish>",new Integer(11583839));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Dordrecht>",new Integer(11834433));
		// The trailing slash is part of this key, so the same IRI without it is a different string
		// and returns 0.
		largeKeys.put("<http://dewey.info/scheme/e18/>",new Integer(12698191));
		largeKeys.put("<http://lexvo.org/id/iso639-3/cym>",new Integer(12711535));
		largeKeys.put("<http://purl.org/ontology/bibo/Series>",new Integer(12711557));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1959>",new Integer(12711571));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1968>",new Integer(12711572));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1977>",new Integer(12711573));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1986>",new Integer(12711574));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1995>",new Integer(12711575));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2002>",new Integer(12711577));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2011>",new Integer(12711579));
		// The digits in this IRI's path are matched as plain characters like the rest of the key;
		// nothing here parses or checks them.
		largeKeys.put("<http://sws.geonames.org/2641364/>",new Integer(12711591));
		largeKeys.put("<http://sws.geonames.org/6269131/>",new Integer(12711600));
		largeKeys.put("<http://www.bl.uk/schemas/bibliographic/blterms#PersonConcept>",new Integer(12801392));
		largeKeys.put("<http://www.w3.org/ns/org/Organization>",new Integer(12801393));
		largeKeys.put("<http://xmlns.com/foaf/0.1/Agent>",new Integer(13143862));
		largeKeys.put("<http://xmlns.com/foaf/0.1/Person>",new Integer(13143863));
		largeKeys.put("\"Includes bibliography and index.\"@en",new Integer(14125616));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Hale>",new Integer(14769306));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Penguin>",new Integer(14775988));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e19/823.914>",new Integer(14798683));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Basingstoke>",new Integer(15119667));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/CambridgeMass>",new Integer(15120112));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Peterborough>",new Integer(15123002));
		largeKeys.put("<http://dewey.info/scheme/e19/>",new Integer(15984831));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1950>",new Integer(15998388));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1969>",new Integer(15998389));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1978>",new Integer(15998390));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1987>",new Integer(15998391));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1996>",new Integer(15998392));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2003>",new Integer(15998393));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2012>",new Integer(15998394));
		largeKeys.put("<http://sws.geonames.org/2634895/>",new Integer(15998406));
		largeKeys.put("\"Includes bibliographical references.\"@en",new Integer(17410296));
		largeKeys.put("\"Includes index.\"@en",new Integer(17410806));
		largeKeys.put("\"Peter\"",new Integer(17664749));
		largeKeys.put("\"Title from cover.\"@en",new Integer(17929535));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Heinemann>",new Integer(18052694));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/OxfordUP>",new Integer(18058476));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e21/823.914>",new Integer(18098256));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e22/813.6>",new Integer(18110852));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e22/823.92>",new Integer(18111072));
		largeKeys.put("<http://bnb.data.bl.uk/id/organization/BritishStandardsInstitution>",new Integer(18244502));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1951>",new Integer(19281237));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1960>",new Integer(19281238));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1979>",new Integer(19281239));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1988>",new Integer(19281240));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1997>",new Integer(19281241));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2004>",new Integer(19281242));
		largeKeys.put("<http://sws.geonames.org/2638360/>",new Integer(19281256));
		largeKeys.put("<http://sws.geonames.org/2921044/>",new Integer(19281258));
		// %26 is the percent-encoded form of an ampersand. getSeqNo does no URI decoding, so only
		// this encoded spelling finds the entry, and the same IRI written with a literal & returns
		// 0.
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Mills%26Boon>",new Integer(21347407));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e19/813.54>",new Integer(21372109));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/place/lcsh/GreatBritain>",new Integer(21531977));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Cambridge>",new Integer(21695561));
		largeKeys.put("<http://dewey.info/scheme/e20/>",new Integer(22560876));
		largeKeys.put("<http://id.loc.gov/authorities/subjects>",new Integer(22574206));
		largeKeys.put("<http://purl.org/dc/terms/BibliographicResource>",new Integer(22574278));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1952>",new Integer(22574289));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1961>",new Integer(22574290));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1970>",new Integer(22574291));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1989>",new Integer(22574292));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1998>",new Integer(22574293));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2005>",new Integer(22574294));
		largeKeys.put("<http://www.bl.uk/schemas/bibliographic/blterms#PublicationEvent>",new Integer(22662408));
		largeKeys.put("<http://www.w3.org/2004/02/skos/core#Concept>",new Integer(22662409));
		largeKeys.put("\"128p.\"@en",new Integer(23091148));
		largeKeys.put("\"160p.\"@en",new Integer(23106085));
		largeKeys.put("\"16p.\"@en",new Integer(23106425));
		largeKeys.put("\"3rd ed.\"",new Integer(23168642));
		largeKeys.put("\"Includes bibliographies.\"@en",new Integer(23987936));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/HMSO>",new Integer(24631753));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/ddc/e21/813.54>",new Integer(24678175));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/place/lcsh/UnitedStates>",new Integer(24822878));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Bristol>",new Integer(24984233));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Harlow>",new Integer(24985658));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/NewYork>",new Integer(24986890));
		largeKeys.put("<http://dewey.info/scheme/e21/>",new Integer(25849452));
		largeKeys.put("<http://lexvo.org/id/iso639-3/fra>",new Integer(25862830));
		largeKeys.put("<http://purl.org/ontology/bibo/Book>",new Integer(25862847));
		largeKeys.put("<http://purl.org/vocab/bio/0.1/Birth>",new Integer(25862849));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1953>",new Integer(25862864));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1962>",new Integer(25862865));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1971>",new Integer(25862866));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1980>",new Integer(25862867));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1999>",new Integer(25862868));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2006>",new Integer(25862869));
		largeKeys.put("<http://sws.geonames.org/2635167/>",new Integer(25862874));
		largeKeys.put("<http://xmlns.com/foaf/0.1/Organization>",new Integer(26295711));
		largeKeys.put("\"64p.\"@en",new Integer(26576636));
		largeKeys.put("\"Includes bibliographies and index.\"@en",new Integer(27276670));
		largeKeys.put("\"John\"",new Integer(27314393));
		largeKeys.put("\"Large print ed.\"",new Integer(27344471));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Collins>",new Integer(27917073));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Faber>",new Integer(27919784));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Hodder%26Stoughton>",new Integer(27921995));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Macmillan>",new Integer(27925259));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/Springer>",new Integer(27931405));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Aldershot>",new Integer(28272554));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Glasgow>",new Integer(28274371));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/GreatBritain>",new Integer(28274454));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/London>",new Integer(28275406));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Oxford>",new Integer(28276107));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Richmond>",new Integer(28276521));
		largeKeys.put("<http://dewey.info/scheme/e22/>",new Integer(29138128));
		largeKeys.put("<http://lexvo.org/id/iso639-3/eng>",new Integer(29151349));
		largeKeys.put("<http://purl.org/vocab/bio/0.1/Death>",new Integer(29151370));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1954>",new Integer(29151383));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1963>",new Integer(29151384));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1972>",new Integer(29151385));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1981>",new Integer(29151386));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1990>",new Integer(29151387));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2007>",new Integer(29151388));
		largeKeys.put("<http://sws.geonames.org/2750405/>",new Integer(29151396));
		largeKeys.put("<http://sws.geonames.org/2963597/>",new Integer(29151398));
		largeKeys.put("<http://www.bl.uk/schemas/bibliographic/blterms#PublicationStartEvent>",new Integer(29239845));
		// The double quotes are part of this key: a lookup for the bare character 2 returns 0, and
		// only the quoted string returns the stored value.
		largeKeys.put("\"2\"",new Integer(29723259));
		largeKeys.put("\"Cover title.\"@en",new Integer(30072867));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/McGraw-Hill>",new Integer(31213180));
		largeKeys.put("<http://bnb.data.bl.uk/id/agent/OxfordUniversityPress>",new Integer(31215112));
		largeKeys.put("<http://bnb.data.bl.uk/id/concept/lcsh/Childrensstories>",new Integer(31290392));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/Cardiff>",new Integer(31560116));
		largeKeys.put("<http://bnb.data.bl.uk/id/place/UnitedStates>",new Integer(31564246));
		largeKeys.put("<http://dewey.info/scheme/e23/>",new Integer(32424979));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1955>",new Integer(32438163));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1964>",new Integer(32438164));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1973>",new Integer(32438165));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1982>",new Integer(32438166));
		largeKeys.put("<http://reference.data.gov.uk/id/year/1991>",new Integer(32438167));
		largeKeys.put("<http://reference.data.gov.uk/id/year/2008>",new Integer(32438168));
		largeKeys.put("<http://sws.geonames.org/6252001/>",new Integer(32438181));
		// No key string repeats among these puts, so none replaces an earlier one and every listed
		// pair stays retrievable after this last, largest-valued entry.
		largeKeys.put("<http://www.bl.uk/schemas/bibliographic/blterms#TopicLCSH>",new Integer(32527907));
	}
	
	public int getSeqNo (String inKey) {
		// trim strips only leading and trailing whitespace; spaces inside the term stay, which is
		// why the two page-count spellings need entries of their own.
		inKey = inKey.trim ();
		// 0 is the not-found result; callers can tell it from a hit only because no stored value
		// is 0.
		int seqNo = 0;
		// Checking containsKey first keeps intValue from being called on the null that get returns
		// for a missing key; the cost is a second hash lookup on a hit.
		if (largeKeys.containsKey (inKey)) {
			seqNo = largeKeys.get (inKey).intValue ();
		}
		return seqNo; 
	}
}
