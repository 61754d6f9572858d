/*
 * Exercises the per-user SQLite layer directly. @Before stores a Me with user id 42, which names
 * the database file, and @After closes the helper so the next test opens it afresh. Each test
 * saves model objects through a DAO singleton and reads them back through the same DAO, checking
 * fields, ordering, unread counts and pruning.
 */
package com.syvivel.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.syvivel.app.db.bulletin.BulletinDao;
import com.syvivel.app.db.dao.destine.DestineDao;
import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.emoticon.PhotoKind;
import com.syvivel.app.db.history.HistoryStore;
import com.syvivel.app.db.model.account.Visitor;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.say.SuiSuiNianDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Before
	public void signIn() {
		Me me = new Me();
		me.owner.userId = 42;
		MePrefs.getInstance().saveMe(me);
	}

	@After
	public void closeDatabase() {
		DatabaseHelperManager.getInstance().closeDatabase();
	}

	@Test
	public void helperCreatesEveryTableInTheSignedInUsersFile() {
		// The file name carries the signed-in user's id, 42 from signIn(), so a different user
		// gets a different file.
		YuanDianDbHelper helper = DatabaseHelperManager.getInstance().getDatabase();
		assertEquals("yuandian_42.db", helper.getDatabaseName());
		List<String> tables = new ArrayList<String>();
		Cursor cursor = helper.query("sqlite_master", new String[] {"name"}, "type=?", new String[] {"table"}, null);
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		cursor.close();
		assertTrue(tables.containsAll(Arrays.asList("FriendTable", "VisitorTable", "BulletinTable")));
		// This is only a lower bound, so adding tables does not break the test.
		assertTrue(tables.size() >= 11);
	}

	@Test
	public void friendReadsBackIntoTheFieldsItWasSavedFrom() {
		Friend friend = new Friend();
		friend.lastTime = 7001;
		friend.nickname = "Lin";
		friend.signature = "http://img/thumb.jpg";
		friend.city = "2026-12-01 10:00:00";
		friend.groupName = "best";
		friend.remark = "n";
		friend.gender = 2;
		FriendDao.getInstance().save(friend);

		// The friend saved with lastTime 7001 is looked up by the string 7001, and exists(7001)
		// afterwards checks the same value as a number.
		Friend back = FriendDao.getInstance().findByUserId("7001");
		assertNotNull(back);
		assertEquals("Lin", back.nickname);
		assertEquals("http://img/thumb.jpg", back.signature);
		assertEquals("best", back.groupName);
		assertEquals("n", back.remark);
		assertEquals(2, back.gender);
		assertEquals(1, FriendDao.getInstance().loadAll().size());

		FriendDao.getInstance().deleteByUserId("7001");
		assertFalse(FriendDao.getInstance().exists(7001));
	}

	@Test
	public void chatMessagesPageNewestLastAndCountUnread() {
		for (int i = 0; i < 3; i++) {
			XmppMsgInfo info = new XmppMsgInfo();
			info.userid = "7001";
			info.contactid = "7001";
			info.content = "hello " + i;
			info.type = 1;
			// Only the first of the three rows is marked y, so two of them are unread.
			info.isRead = i == 0 ? "y" : "n";
			XmppMsgDao.getInstance().insert(info);
		}
		List<XmppMsgInfo> page = XmppMsgDao.getInstance().loadPage("7001", 0);
		assertEquals(3, page.size());
		// Pages list the oldest message first: the last one inserted, hello 2, sits at index 2 and
		// is also what loadLatest returns.
		assertEquals("hello 2", page.get(2).content);
		assertEquals(2, XmppMsgDao.getInstance().countUnread("7001"));
		assertEquals("hello 2", XmppMsgDao.getInstance().loadLatest("7001").content);
	}

	@Test
	public void bulletinsSyncByServerIdAndCountUnread() {
		Bulletin first = new Bulletin();
		first.serverid = 1;
		first.title = "old";
		first.crtime = "2026-12-01 10:00:00";
		Bulletin second = new Bulletin();
		second.serverid = 2;
		second.title = "new";
		second.crtime = "2026-12-02 10:00:00";
		BulletinDao.getInstance().syncBulletins(Arrays.asList(first, second));
		first.title = "old, edited";
		// Syncing the first bulletin again with a new title must not add a row: serverid
		// identifies it, so the total stays at 2.
		BulletinDao.getInstance().syncBulletins(Arrays.asList(first));

		assertEquals(2, BulletinDao.getInstance().getAllBulletins().size());
		assertEquals(2, BulletinDao.getInstance().countUnread());
		// Of the two unread bulletins, the one with the later crtime is returned.
		assertEquals("new", BulletinDao.getInstance().getLatestUnread().title);
	}

	@Test
	public void destinesPhotosSaysAndVisitorsReadBack() {
		DestineDetail detail = new DestineDetail();
		detail.endTime = 9;
		detail.startTime = 90;
		detail.origin = "Mei";
		detail.days = 24;
		DestineDao.getInstance().saveAll(Arrays.asList(detail));
		List<DestineDetail> destines = DestineDao.getInstance().loadAll();
		assertEquals(1, destines.size());
		assertEquals("Mei", destines.get(0).origin);
		assertEquals(24, destines.get(0).days);

		Photo sub = new Photo();
		sub.photoId = 2;
		sub.url = "sub.jpg";
		sub.type = PhotoKind.SUB;
		Photo main = new Photo();
		main.photoId = 1;
		main.url = "main.jpg";
		main.type = PhotoKind.MAIN;
		PhotoDao.getInstance().saveAll(Arrays.asList(sub, main), 42);
		// main.jpg comes back first even though it was saved after the sub photo.
		List photos = PhotoDao.getInstance().queryByParent(42);
		assertEquals(2, photos.size());
		assertEquals("main.jpg", ((Photo) photos.get(0)).url);

		SuiSuiNian say = new SuiSuiNian();
		say.id = 5;
		say.content = "hi";
		SuiSuiNianDao.getInstance().saveAll(Arrays.asList(say), 0);
		assertEquals("hi", ((SuiSuiNian) SuiSuiNianDao.getInstance().queryByType(0).get(0)).content);
		// A say saved under type 0 is not returned when type 1 is queried.
		assertTrue(SuiSuiNianDao.getInstance().queryByType(1).isEmpty());

		Visitor visit = new Visitor();
		visit.userId = 7002;
		visit.serverId = 300;
		visit.age = 28;
		visit.nickname = "Yu";
		visit.uptime = "2026-12-03 09:00:00";
		HistoryStore.getInstance().saveList(Arrays.asList(visit));
		Visitor back = HistoryStore.getInstance().findByKey("7002");
		assertEquals(300, back.serverId);
		assertEquals(28, back.age);
		assertEquals(1, HistoryStore.getInstance().countPending());
	}

	@Test
	public void aNonVipKeepsTheTenNewestVisitors() {
		List<Visitor> visits = new ArrayList<Visitor>();
		for (int day = 1; day <= 11; day++) {
			Visitor visit = new Visitor();
			visit.userId = 8000 + day;
			// The uptime strings grow with the loop counter, so user 8001 has the earliest and
			// 8011 the latest.
			visit.uptime = String.format("2026-12-%02d 09:00:00", day);
			visits.add(visit);
		}
		HistoryStore.getInstance().saveList(visits);
		// Eleven visitors are saved but only ten are kept: the one with the earliest uptime, 8001,
		// is dropped, while the newest, 8011, stays.
		assertEquals(10, HistoryStore.getInstance().countAll());
		assertNull(HistoryStore.getInstance().findByKey("8001"));
		assertNotNull(HistoryStore.getInstance().findByKey("8011"));
	}
}
