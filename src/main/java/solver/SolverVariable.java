/*
 * Variable of a linear system solver, holding an id, strength, type, solved value and a growable
 * list of the Row objects that reference it. Rows register through addClient and removeClient.
 * resolve fixes the value and notifies every client row with this variable; update passes a given
 * row to each client. Both then empty the client list. reset returns an instance to a reusable
 * state, and compareTo orders variables by id.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public int strength = 0;
    public int id = -1;
    public boolean isFinalValue = false;
    public float computedValue;
    public int mType;

    public boolean inBasis;

    public final float[] tempValues = new float[9];
    public final float[]  matrixValues = new float[9];

    /**
     * Rows that reference this variable.
     */
    public Row[] clients = new Row[16];
    public int clientCount = 0;
    public int extraCount = 0;

    public int pivotIndex = -1;

    /**
     * Duplicates are ignored by an identity scan. When the array is full it doubles, so the 17th
     * client grows 16 slots to 32.
     */
    public void addClient(Row client) {
        for (int i = 0; i < clientCount; i++) {
            if (clients[i] == client) {
                return;
            }
        }
        if (clientCount >= clients.length) {
            clients = Arrays.copyOf(clients, clients.length * 2);
        }
        clients[clientCount] = client;
        clientCount++;
    }

    /**
     * Later entries shift left, which keeps client order with no gaps; a row that is not
     * registered is ignored.
     */
    public void removeClient(Row row) {
        for (int i = 0; i < clientCount; i++) {
            if (clients[i] == row) {
                for (int j = i; j < clientCount - 1; j++) {
                    clients[j] = clients[j + 1];
                }
                clientCount--;
                break;
            }
        }
    }

    /**
     * Client slots are nulled so the rows are no longer referenced, and the type is set to 5;
     * matrixValues is not cleared.
     */
    public void reset() {
        mType = 5;
        strength = 0;
        id = -1;
        pivotIndex = -1;
        computedValue = 0;
        isFinalValue = false;
        for (int i = 0; i < clientCount; i++) {
            clients[i] = null;
        }
        clientCount = 0;
        extraCount = 0;
        inBasis = false;
        Arrays.fill(tempValues, 0);
    }

    @Override
    public int compareTo(Object o) {
        // Orders by ascending id through subtraction; a non-SolverVariable argument throws
        // ClassCastException.
        return id - ((SolverVariable) o).id;
    }

    /**
     * Constructor of the Variable class.
     *
     * @param type Type of the variable to be created.
     */
    public SolverVariable(int type) {
        mType = type;
    }

    public void resolve(LinearSystem mSystem, float value) {
        computedValue = value;
        isFinalValue = true;
        pivotIndex = -1;
        // Clients are notified in registration order and the count is then zeroed, so a later
        // resolve or update reaches none of them.
        for (int i = 0; i < clientCount; i++) {
            clients[i].updateFromFinalVariable(mSystem, this, false);
        }
        clientCount = 0;
    }

    public void update(LinearSystem mSystem, Row row) {
        for (int i = 0; i < clientCount; i++) {
            clients[i].updateFromRow(mSystem, row, false);
        }

        clientCount = 0;
    }

    @Override
    public String toString() {
        // Prints only the id, such as "7", or "-1" before an id is assigned.
        return "" + id;
    }
}
