/*
 * Builds a sorted list of unique company keywords from booth rows. It queries the distinct keyword
 * strings of the booths that match the given column filters. It then splits each string on pipes,
 * trims the parts, and drops blanks and repeats before sorting.
 */
package com.velnevio.ucar2014.query;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.BoothData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CompanyKeywordQueries extends BaseQueries
{
	
	/**
	 * Each key of filters is used as a column name and matched for equality with its value; an
	 * empty map leaves only the boothID check. The returned raw List holds Strings.
	 */
	public static List listCompanyKeywords(EventScribeDatabase db, HashMap<String, String> filters) throws SQLException {
		Dao<BoothData, String> boothDao = db.getBoothDataDao();
		QueryBuilder<BoothData, String> boothQB = boothDao.queryBuilder();
		// The isNotNull check on boothID gives the clause a first condition, so each filter can be
		// chained on with and().
		Where<BoothData, String> where = boothQB.where();
		where.isNotNull("boothID");
		for (String key : filters.keySet()) {
			where.and().eq(key, filters.get(key));
		}
		// DISTINCT only removes identical whole strings, so booths with "a|b" and "b|c" both come
		// back and the loop below still has to drop the repeated "b".
		boothQB.selectColumns("companyKeywords").distinct();
		List<BoothData> boothList = boothDao.query(boothQB.prepare());
		List<String> keywordList = new ArrayList<String>();
		// Keywords are stored pipe-separated; collect each distinct, non-blank one.
		for (BoothData bd : boothList) {
			if (bd.getCompanyKeywords() == null) {
				continue;
			}
			// Example: "Solar| |Wind" splits into "Solar", " ", "Wind"; the middle part trims to
			// "" and is skipped by the check below.
			String[] sa = bd.getCompanyKeywords().split("\\|");
			for (String s : sa) {
				String keyword = s.trim();
				if (!keywordList.contains(keyword) && !keyword.equals("")) {
					keywordList.add(keyword);
				}
			}
		}
		// Natural String order is case-sensitive, so "Zinc" sorts before "apple".
		Collections.sort(keywordList);
		return keywordList;
	}
}
