/*
 * Exercises the red-packet actions against the database. Each test seeds a fresh two-packet batch
 * in a city of its own, receives packets through ReceiveRedPacketAction, then checks the city
 * listing, member balances, batch state, the receivers list and the member ledger. Batch ids and
 * cities are random UUIDs, so tests never see each other's rows. One test calls the receive action
 * from several threads at once to check that a batch cannot be overdrawn.
 */
package com.evlavik.action.redPacket;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.dao.redPacket.RedPacketRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseParam;
import com.evlavik.model.response.redPacket.ReceiveRedPacketResponseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseParam;
import com.evlavik.model.response.redPacket.RedPacketRecordListResponseObject;

/** 1058-1061: the batches of a city, receiving one packet each, who received them, a member's red-packet ledger. */
public class RedPacketActionTest {

	/** A batch of two packets (1.50 and 2.50) in a new city; returns {city, batch id}. */
	private static String[] batch() throws Exception {
		// A UUID city keeps the listing in listed to exactly this one batch, which its total-count
		// check of 1 relies on.
		String city = "c-" + UUID.randomUUID();
		String id = UUID.randomUUID().toString();
		// The record's money of 4 equals the sum of the two packets inserted next, 1.5 + 2.5,
		// which the balance check in the second test depends on.
		execute("INSERT INTO red_packet_record (id, money, city_code, state) VALUES (?, 4, ?, '1')", id, city);
		execute("INSERT INTO red_packet_info (id, red_packet_id, money) VALUES (?, ?, 1.5), (?, ?, 2.5)",
				UUID.randomUUID().toString(), id, UUID.randomUUID().toString(), id);
		return new String[] { city, id };
	}

	private static float balance(UserModel member) throws Exception {
		return UserInfoDao.queryByUserId(member.getId()).getRed_packet();
	}

	private static JSONObject packet(String id) {
		JSONObject param = new JSONObject();
		param.put("redpacketid", id);
		return param;
	}

	private static ReceiveRedPacketResponseObject receive(UserModel member, String id) throws Exception {
		return (ReceiveRedPacketResponseObject) call(new ReceiveRedPacketAction(), request(member, packet(id)));
	}

	private static RedPacketListResponseParam listed(UserModel member, String city) throws Exception {
		JSONObject param = new JSONObject();
		param.put("citycode", city);
		RedPacketListResponseObject list = (RedPacketListResponseObject) call(new RedPacketRecordListAction(), firstPage(request(member, param)));
		assertEquals(SUCCESS, list.getErrorCode());
		assertEquals(1, list.getTotalCount());
		return list.getRecordList().get(0);
	}

	@Test
	public void batchIsListedForItsCityAndShowsWhoReceivedIt() throws Exception {
		String[] batch = batch();
		UserModel member = newMember();
		RedPacketListResponseParam before = listed(member, batch[0]);
		assertEquals(batch[1], before.getRedpacketid());
		assertEquals(4f, before.getMoney(), 0.001f);
		assertEquals("1", before.getState());
		// Before any receive, memberid is an empty string rather than null.
		assertEquals("", before.getMemberid());

		assertEquals(1, receive(member, batch[1]).getParam().getIsreceive().intValue());
		// memberid is filled per viewing member: the receiver sees its own id, while a fresh
		// member listing the same batch still sees an empty string.
		assertEquals(member.getId(), listed(member, batch[0]).getMemberid());
		assertEquals("", listed(newMember(), batch[0]).getMemberid());
		// A list request with no citycode is refused as an invalid parameter.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), errorOf(new RedPacketRecordListAction(), request(member, new JSONObject())));
	}

	@Test
	public void packetIsReceivedOncePerMemberAndNeverBeyondTheBatch() throws Exception {
		String[] batch = batch();
		UserModel first = newMember();
		UserModel second = newMember();
		UserModel third = newMember();

		// The first two balances are summed because which member gets 1.5 and which gets 2.5 is
		// not fixed, so only the total can be checked.
		float before = balance(first) + balance(second);
		float thirdBefore = balance(third);
		ReceiveRedPacketResponseObject got = receive(first, batch[1]);
		assertEquals(SUCCESS, got.getErrorCode());
		assertEquals(1, got.getParam().getIsreceive().intValue());
		// A second receive by the same member is refused with IS_RECEIVE instead of handing out
		// the remaining packet.
		assertEquals(AppErrorCode.IS_RECEIVE.getCode(), errorOf(new ReceiveRedPacketAction(), request(first, packet(batch[1]))));
		assertEquals(1, receive(second, batch[1]).getParam().getIsreceive().intValue());

		// With both packets gone, the third member gets isreceive 0 and a null money, and the
		// batch record's state is expected to read '2'.
		ReceiveRedPacketResponseObject none = receive(third, batch[1]);
		assertEquals(0, none.getParam().getIsreceive().intValue());
		assertNull(none.getParam().getMoney());
		assertEquals("2", RedPacketRecordDao.queryById(batch[1]).getState());

		// The two receivers together gained exactly 4 (1.5 + 2.5), and the third member's balance
		// is unchanged.
		assertEquals(4f, balance(first) + balance(second) - before, 0.001f);
		assertEquals(thirdBefore, balance(third), 0.001f);
		assertEquals(AppErrorCode.REDPACKET_IS_EXIXTS.getCode(), errorOf(new ReceiveRedPacketAction(), request(first, packet("none"))));
	}

	@Test
	public void timeLimitedBatchWithoutAnEndTimeIsReceived() throws Exception {
		String id = batch()[1];
		// Setting time_limit while leaving the end time empty must not block receiving.
		execute("UPDATE red_packet_record SET time_limit = '1' WHERE id = ?", id);
		assertEquals(1, receive(newMember(), id).getParam().getIsreceive().intValue());
	}

	/** Every member of the list asks for a packet of the batch at the same moment; returns how many got one. */
	private static int grabAtOnce(final String id, List<UserModel> members) throws Exception {
		// One thread per member lets every request be in flight at the same time, which is the
		// race the action must survive.
		ExecutorService pool = Executors.newFixedThreadPool(members.size());
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (final UserModel member : members) {
			results.add(pool.submit(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					try {
						return receive(member, id).getParam().getIsreceive() == 1;
					} catch (ServiceException e) {
						return false;
					}
				}
			}));
		}
		int got = 0;
		for (Future<Boolean> result : results) {
			got += result.get() ? 1 : 0;
		}
		pool.shutdown();
		return got;
	}

	@Test
	public void grabbingAtOnceNeverHandsOutMoreThanTheBatchNorTwiceToOneMember() throws Exception {
		List<UserModel> members = new ArrayList<UserModel>();
		for (int i = 0; i < 6; i++) {
			members.add(newMember());
		}
		String id = batch()[1];
		// Six members race for two packets, and exactly two may succeed.
		assertEquals(2, grabAtOnce(id, members));
		// A no-op update whose returned row count is the number of this batch's packets with state
		// '1'; both packets are expected to match after the race.
		assertEquals(2, execute("UPDATE red_packet_info SET state = state WHERE red_packet_id = ? AND state = '1'", id));

		UserModel member = newMember();
		// The same member submitted three times at once may get only one packet of a fresh batch.
		assertEquals(1, grabAtOnce(batch()[1], Arrays.asList(member, member, member)));
	}

	@Test
	public void receiversOfABatchAndAMembersLedgerAreListed() throws Exception {
		String[] batch = batch();
		UserModel member = newMember();
		// Unboxing money is safe from null here only because this receive succeeds; a failed
		// receive returns null money, as the second test shows.
		float money = receive(member, batch[1]).getParam().getMoney();

		RedPacketRecordListResponseObject receivers = (RedPacketRecordListResponseObject) call(new RedPacketRecordDetailAction(),
				firstPage(request(member, packet(batch[1]))));
		assertEquals(SUCCESS, receivers.getErrorCode());
		assertEquals(1, receivers.getTotalCount());
		assertEquals(money, receivers.getRecordList().get(0).getMoney(), 0.001f);

		ReceiveRedPacketListResponseObject ledger = (ReceiveRedPacketListResponseObject) call(new ReceiveRedPacketListAction(),
				firstPage(request(member, new JSONObject())));
		assertEquals(SUCCESS, ledger.getErrorCode());
		// A new member's ledger is expected to hold two entries. Only entries whose info is the
		// receive label are summed, and that sum must equal the money just received.
		assertEquals(2, ledger.getTotalCount());
		float received = 0;
		for (ReceiveRedPacketListResponseParam entry : ledger.getRecordList()) {
			received += "领取红包".equals(entry.getInfo()) ? entry.getMoney() : 0;
		}
		assertEquals(money, received, 0.001f);
	}
}
